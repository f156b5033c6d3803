/*
 * Defines a service client whose base class connects using the action and descriptor returned
 * here, then turns the resulting binder into an interface through createServiceInterface.
 */
package ads.cache;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

import ad.webview.KeepAnnotation;

@KeepAnnotation
public class CacheClient extends BaseGmsClient<IInterface>
{
    public CacheClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener)
    {
        super(context, looper, 123, connectionCallbacks, connectionFailedListener, null);
    }

    @Override
    protected String getStartServiceAction()
    {
        return "com.google.android.gms.ads.service.CACHE";
    }

    @Override
    protected String getServiceDescriptor()
    {
        return "com.google.android.gms.ads.internal.cache.ICacheService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder)
    {
        // Returns only the interface attached locally under the descriptor; no proxy is built
        // around the binder here, so the result is whatever queryLocalInterface finds, or null.
        return binder.queryLocalInterface(getServiceDescriptor());
    }
}
