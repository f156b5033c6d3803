/*
 * Declares one call that builds an ad manager from a name, an adapter provider and a version, and
 * returns it as a binder.
 */
package ads.loader;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.zzd;

import ad.webview.AdapterProvider;

public interface IAdManagerCreator extends IInterface
{
    IBinder createAdManager(zzd context, String name, AdapterProvider provider, int version);
}
