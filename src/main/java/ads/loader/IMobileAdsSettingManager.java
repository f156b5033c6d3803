/*
 * Server-side Binder dispatcher that applies incoming transactions to a MobileAdsSettingsImpl, the
 * class every numbered case casts this object to. Code 1 performs one-time setup guarded by a flag
 * under a static lock. Codes 2 and 4 store volume and mute state under the instance lock. Code 3
 * starts a load for a non-empty string when remote fetching is enabled, and code 5 opens a debug
 * menu. Each case checks the descriptor and replies with no exception; unknown codes go to
 * Binder's default handling.
 */
package ads.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.dynamic.zzd;

import ad.webview.DebugMenu;
import ad.webview.FeatureFlags;
import ads.nativead.loader.MobileAdsSettingsImpl;
import ads.nativead.loader.PurchaseInfoProvider;
import ads.util.AdsLog;

public interface IMobileAdsSettingManager extends IInterface {


    public static abstract class Stub extends Binder implements IMobileAdsSettingManager {
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object directly instead of a proxy.
            this.attachInterface(this, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1: {
                    data.enforceInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    // A Stub subclass other than MobileAdsSettingsImpl would throw
                    // ClassCastException here.
                    MobileAdsSettingsImpl settings = (MobileAdsSettingsImpl) this;
                    // The flag is tested and set under one static lock, so only the first caller
                    // proceeds. The setup below runs outside the lock, so a second caller may
                    // return before the first finishes.
                    synchronized (MobileAdsSettingsImpl.initLock) {
                        if (settings.initialized) {
                            AdsLog.warn("Mobile ads is initialized already.");
                            reply.writeNoException();
                            return true;
                        }
                        settings.initialized = true;
                    }
                    FeatureFlags.initialize(settings.context);
                    PurchaseInfoProvider.initializer().initialize(settings.context, settings.clientInfo);
                    PurchaseInfoProvider.contextHolder().setContext(settings.context);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    float volume = data.readFloat();
                    MobileAdsSettingsImpl settings = (MobileAdsSettingsImpl) this;
                    synchronized (settings.lock) {
                        settings.appVolume = volume;
                    }
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    String value = data.readString();
                    MobileAdsSettingsImpl settings = (MobileAdsSettingsImpl) this;
                    // FeatureFlags is initialized here too, independently of code 1, before the
                    // flag below is read.
                    FeatureFlags.initialize(settings.context);
                    // A null or empty string skips the load even when the flag is on.
                    if (!TextUtils.isEmpty(value) && FeatureFlags.remoteFetchEnabled.get().booleanValue()) {
                        PurchaseInfoProvider.instance().loader.load(settings.context, settings.clientInfo, true, null, value, null);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    // The boolean travels as an int, and any nonzero value means muted.
                    boolean muted = 0 != data.readInt();
                    MobileAdsSettingsImpl settings = (MobileAdsSettingsImpl) this;
                    synchronized (settings.lock) {
                        settings.appMuted = muted;
                    }
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    zzd wrapper = zzd.zza.zzfd(data.readStrongBinder());
                    String text = data.readString();
                    DebugMenu debugMenu = ((MobileAdsSettingsImpl) this).createDebugMenu(wrapper, text);
                    // A null menu is only logged, and the reply below still reports success to the
                    // caller.
                    if(debugMenu == null) {
                        AdsLog.error("Context is null. Failed to open debug menu.");
                    } else {
                        debugMenu.show();
                    }

                    reply.writeNoException();
                    return true;
                }
                case 1598968902: {
                    // This code answers a descriptor query by writing the interface name, without
                    // checking or reading the request.
                    reply.writeString("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
