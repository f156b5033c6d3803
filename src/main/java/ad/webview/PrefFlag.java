/*
 * Each flag reads its value anew on every get(), so changes to the preferences show at the next
 * read.
 */
package ad.webview;

import android.content.SharedPreferences;

/**
 * A setting of the ads SDK kept in the SDK's shared preferences under a key, with a default used
 * until FeatureFlags is initialised or when the key is unset.
 */
public class PrefFlag<T> {
    public final int source;
    public final String key;
    public final T defaultValue;

    public PrefFlag(int source, String key, T defaultValue, Object unused) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** Reads the value from the given preferences, typed by the default value. */
    public Object readValue(SharedPreferences prefs) {
        // Dispatch depends on the default's runtime type: Long, Integer and String defaults use
        // the typed getters. For example, requestCacheTtlMillis calls getLong with 60000 when the
        // key is unset.
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        }
        // Other defaults are looked up in the full preference map, which returns whatever object
        // is stored under the key.
        return prefs.getAll().containsKey(key) ? prefs.getAll().get(key) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        SharedPreferences prefs = FeatureFlags.prefs;
        return prefs == null ? defaultValue : (T) readValue(prefs);
    }
}
