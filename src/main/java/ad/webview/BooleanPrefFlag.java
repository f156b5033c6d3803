/*
 * Preference flag read as a boolean from SharedPreferences, falling back to the Boolean given at
 * construction.
 */
package ad.webview;

import android.content.SharedPreferences;

public final class BooleanPrefFlag extends PrefFlag {

    public BooleanPrefFlag(int type, String id, Boolean value) {
        super(type, id, value, null);
    }

    @Override
    public Object readValue(SharedPreferences prefs) {
        return prefs.getBoolean(key, (Boolean) defaultValue);
    }
}
