/*
 * Declares one call that builds a banner ad manager for the given ad size, name, adapter provider,
 * version and flags, and returns it as a binder.
 */
package ads.loader;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.dynamic.zzd;

import ad.webview.AdapterProvider;

public interface IBannerAdManagerCreator extends IInterface
{
    IBinder createBannerAdManager(zzd context, AdSizeParcel adSize, String name, AdapterProvider provider, int version, int flags);
}
