/*
 * Eagerly created singleton for screen-length conversion.
 */
package ads.loader;

import android.content.Context;

/** Converts screen lengths for ad pages. */
public final class DisplayUtil {
    private static final DisplayUtil instance = new DisplayUtil();

    private DisplayUtil() {}

    public static DisplayUtil getInstance() {
        return instance;
    }

    /** A length in screen pixels as the pixels an ad's page measures in (density-independent). */
    public int toPixels(Context context, int screenPixels) {
        // Divides by the display density and rounds: at density 2.0, 300 px gives 150, and 301 px
        // gives 151 because 150.5 rounds up.
        return Math.round(screenPixels / context.getResources().getDisplayMetrics().density);
    }
}
