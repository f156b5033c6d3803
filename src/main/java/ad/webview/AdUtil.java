/*
 * Holds the shared main-thread handler for ad work.
 */
package ad.webview;

import android.os.Handler;
import android.os.Looper;

/** Shared ad helpers: the handler on the main thread that ad requests run on. */
public final class AdUtil {
    /**
     * Bound to the main looper when the class loads, so anything posted through it runs on the UI
     * thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private AdUtil() {
    }
}
