/*
 * check only delegates to SdkUtils.checkState, and the class has no state of its own.
 */
package analytics.store;

/** Checks of the library's threading rules. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Library work must not run on the main thread. */
    public static void check() {
        SdkUtils.checkState();
    }
}
