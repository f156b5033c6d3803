/*
 * Static logging helpers; only verbose is gated by isLoggable.
 */
package ads.common.util;

import android.util.Log;

/** The ads SDK's logger: writes to the Android log under the tag "Ads". */
public final class Logger {
    public static final String TAG = "Ads";

    private Logger() {}

    public static boolean isLoggable(int level) {
        // INFO and above always pass; VERBOSE or DEBUG pass only when the tag's level is lowered,
        // for example through the log.tag.Ads system property.
        return level >= Log.INFO || Log.isLoggable(TAG, level);
    }

    public static void verbose(String msg) {
        if (isLoggable(Log.VERBOSE)) Log.v(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
