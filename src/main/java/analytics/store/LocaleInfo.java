/*
 * The string is built once, when the single instance is made, so later locale changes are not
 * seen; a locale with no country gives, for example, "en_".
 */
package analytics.store;

import java.util.Locale;

/** The device's locale as reports give it, e.g. "en_US". */
public class LocaleInfo {
    private static LocaleInfo instance;

    public final String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

    public static synchronized LocaleInfo getInstance() {
        if (instance == null) {
            instance = new LocaleInfo();
        }
        return instance;
    }
}
