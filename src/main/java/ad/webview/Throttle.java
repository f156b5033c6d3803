/*
 * Rate-limits calls by remembering when isAllowed last returned true.
 */
package ad.webview;

import android.os.SystemClock;

/** Lets a call through at most once per interval. */
public class Throttle {
    public final long intervalMillis;
    private long lastAllowed = -1L;

    public Throttle(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * With an interval of 1000: allowed at 5000 ms, refused at 5600, allowed at 6000; refused
     * calls don't move lastAllowed.
     */
    public synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowed != -1L && now - lastAllowed < intervalMillis) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
