/*
 * The handler is created at class load on the main looper, so Runnables posted to it run on the UI
 * thread.
 */
package ad.webview;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the app's main thread. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {}
}
