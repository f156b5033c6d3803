/*
 * Supplies the app's version name, preferring the VersionName config value and otherwise a name
 * derived once from the package info. The constructor reads the stored value and registers as a
 * listener, so later config changes replace storedVersionName.
 */
package analytics.store;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

public class VersionNameCache implements ValueStore.ValueListener {
    public static VersionNameCache instance;

    public String computedVersionName;
    public String storedVersionName;

    public VersionNameCache() {
        ValueStore store = ConfigLoader.getStore();
        this.storedVersionName = (String) store.getValue("VersionName");
        store.addListener("VersionName", this);
    }

    public static synchronized VersionNameCache getInstance() {
        if (instance == null) instance = new VersionNameCache();
        return instance;
    }

    public synchronized String readVersionName() {
        // Order is a non-empty stored value, then the cached computed one, then the package
        // versionName, then versionCode as text, else "Unknown". Example: versionName null and
        // versionCode 42 give "42", which is cached for later calls.
        if (!TextUtils.isEmpty(this.storedVersionName)) return this.storedVersionName;
        if (!TextUtils.isEmpty(this.computedVersionName)) return this.computedVersionName;
        String versionName = "Unknown";
        try {
            Context context = AppContextHolder.application.context;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                versionName = info.versionName;
            } else if (info.versionCode != 0) {
                versionName = Integer.toString(info.versionCode);
            }
        } catch (Throwable t) { Log.getStackTraceString(t); }
        this.computedVersionName = versionName;
        return versionName;
    }

    @Override
    public void onValueChanged(String key, Object value) {
        if (key.equals("VersionName")) this.storedVersionName = (String) value;
    }
}
