/*
 * Implements the settings manager's binder stub. Its fields hold the app-wide flags and volume,
 * and createDebugMenu builds a DebugMenu for one ad unit.
 */
package ads.nativead.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;

import ad.webview.DebugMenu;
import ads.loader.IMobileAdsSettingManager;

/** The SDK's app-wide settings behind the settings manager's binder: initialised once, app volume and mute. */
public class MobileAdsSettingsImpl extends IMobileAdsSettingManager.Stub {
    /**
     * One monitor for every instance in the process, unlike the per-instance lock below.
     */
    public static final Object initLock = new Object();

    public final Object lock = new Object();
    public final Context context;
    public final VersionInfoParcel clientInfo;
    public boolean initialized;
    /**
     * 0f until set; appMuted and initialized likewise start false.
     */
    public float appVolume;
    public boolean appMuted;

    public MobileAdsSettingsImpl(Context context, VersionInfoParcel clientInfo) {
        this.context = context;
        this.clientInfo = clientInfo;
    }

    /** The debug menu for an ad unit, shown in the wrapped context; null when no context is wrapped. */
    public DebugMenu createDebugMenu(zzd wrapper, String adUnitId) {
        // A null wrapper gives null; whatever zze.zzae returns is cast to Context, so an object of
        // any other type throws ClassCastException.
        Context menuContext = wrapper == null ? null : (Context) zze.zzae(wrapper);
        if (menuContext == null) {
            return null;
        }
        DebugMenu debugMenu = new DebugMenu(menuContext);
        debugMenu.adUnitId = adUnitId;
        return debugMenu;
    }
}
