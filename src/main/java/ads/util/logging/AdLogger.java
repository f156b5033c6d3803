/*
 * info writes straight to the platform log at info level under Logger.TAG, while error hands both
 * the message and the throwable to Logger.
 */
package ads.util.logging;

import android.util.Log;

import ads.common.util.Logger;

/** Log calls of the ad view helpers; written through the ads SDK's Logger. */
public final class AdLogger {
    private AdLogger() {}

    public static void info(String msg) {
        Log.i(Logger.TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Logger.error(msg, t);
    }
}
