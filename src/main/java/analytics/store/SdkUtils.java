/*
 * Static helpers for rounding and for refusing calls made on the main thread.
 */
package analytics.store;

import android.os.Looper;

/** Small helpers of the library. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** The value rounded half up to the given decimals, e.g. 20.12345 to 3 gives 20.123. */
    public static double round(double value, int decimals) {
        // new BigDecimal(double) takes the exact binary value, so 2.675 to 2 decimals gives 2.67,
        // not 2.68.
        return new java.math.BigDecimal(value).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** Library work must not run on the main thread. */
    public static void checkState() {
        // A thread with no Looper is never the main one, so it passes this check.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from a background thread!");
        }
    }
}
