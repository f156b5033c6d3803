/*
 * Forwards every call to Log.log unchanged.
 */
package analytics.store;

/** The library's log under the name some classes use. */
public final class Logger {
    private Logger() {
    }

    public static void log(int priority, String tag, String message) {
        Log.log(priority, tag, message);
    }
}
