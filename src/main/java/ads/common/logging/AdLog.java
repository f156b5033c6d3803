/*
 * Static wrappers that send every message to android.util.Log under one tag, with no level check
 * of their own, so each call reaches the log.
 */
package ads.common.logging;

import android.util.Log;

/** The ads SDK's client-side log: writes to the Android log under the tag "Ads". */
public final class AdLog {
    public static final String TAG = "Ads";

    private AdLog() {}

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /**
     * Writes at error level, exactly as logError does.
     */
    public static void logException(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
