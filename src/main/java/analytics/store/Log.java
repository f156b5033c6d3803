/*
 * Thin wrapper over android.util.Log.println that passes priority, tag and message unchanged.
 */
package analytics.store;

/** The library's log, at android.util.Log priorities (3 debug, 5 warn, 6 error). */
public final class Log {
    private Log() {
    }

    public static void log(int priority, String tag, String message) {
        android.util.Log.println(priority, tag, message);
    }
}
