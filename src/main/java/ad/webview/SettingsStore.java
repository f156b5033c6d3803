package ad.webview;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/** The ads SDK's settings of this app: its context, the SDK's version and whether requests use https. */
public class SettingsStore implements SettingsListener {
    public volatile Context context;
    public volatile VersionInfoParcel versionInfo;
    public volatile boolean useHttps = true;

    public void applySettings(Bundle settings) {
        useHttps = settings.getBoolean("use_https", useHttps);
    }
}
