package ads.cache;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zze;

import ad.common.ServiceClient;
import ad.webview.KeepAnnotation;

@KeepAnnotation
public class CacheClient extends ServiceClient<Object>
{
    public CacheClient(Context context, Looper looper, zze.zzb connectionCallbacks, zze.zzc connectionFailedListener)
    {
        // 123 is passed to the base client unchanged.
        super(context, looper, 123, connectionCallbacks, connectionFailedListener, null);
    }
}
