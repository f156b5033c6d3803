/*
 * Holds the ads SDK's app-wide settings in volatile fields, so any thread sees the latest write
 * without locking. initialize stores the context and version before it starts the settings task,
 * so both are already in place when that task begins.
 */
package ad.webview;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/** The ads SDK's settings of this app: its context, the SDK's version and whether requests use https. */
public class SettingsStore implements SettingsListener {
    public volatile Context context;
    public volatile VersionInfoParcel versionInfo;
    public volatile boolean useHttps = true;
    public final MetadataHolder metadata = new MetadataHolder();

    /** Keeps the app's context and the SDK's version the SDK runs with. */
    public void update(Context context, VersionInfoParcel versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }

    /** As update, then reads the stored settings into this store off the caller's thread. */
    public void initialize(Context context, VersionInfoParcel versionInfo) {
        update(context, versionInfo);
        new SettingsSaveTask(context, this).start();
    }

    public MetadataHolder getMetadata() {
        return metadata;
    }

    public void applySettings(Bundle settings) {
        // A bundle without "use_https" keeps the current value: an empty bundle leaves the default
        // true, while a bundle holding false turns https off.
        useHttps = settings.getBoolean("use_https", useHttps);
    }
}
