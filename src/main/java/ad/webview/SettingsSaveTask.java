/*
 * The persist step only reads: the use_https preference for the context, true when unset, goes
 * into a fresh Bundle delivered to the listener as a SettingsStore.
 */
package ad.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/* reads the stored https setting
* and passes it to the listener*/
public final class SettingsSaveTask extends PersistenceTask {
    public final Context context;
    public final SettingsListener listener;


    public SettingsSaveTask(Context context, SettingsListener listener) {
        super(null);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void persist() {
        SharedPreferences prefs = CameraUpdateFactoryUtil.getPreferences(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("use_https", prefs.getBoolean("use_https", true));
        // A null listener is allowed; the value is then read and dropped.
        SettingsListener listener = this.listener;
        if (listener != null) {
            ((SettingsStore) listener).applySettings(bundle);
        }
    }
}
