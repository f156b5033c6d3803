/*
 * Keeps at most one cache service client for the application, with the stored context and the
 * client both guarded by one lock. initialize must run first: it stores the application context
 * and, depending on two feature flags, either connects at once or connects and disconnects as a
 * state tracker reports true or false. Each client created takes a looper from the shared
 * provider, and disconnect releases it.
 */
package ads.cache;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

import ad.webview.FeatureFlags;
import ad.webview.KeepAnnotation;
import ad.webview.StateTracker;
import ads.nativead.loader.PurchaseInfoProvider;

@KeepAnnotation
public class CacheConnector
{
    public final Runnable disconnectTask = new Runnable()
    {
        @Override
        public void run()
        {
            disconnect();
        }
    };
    public CacheClient connection;
    public Context appContext;
    public final Object lock = new Object();

    public final void connect()
    {
        synchronized (lock)
        {
            // Returns early before initialize has stored a context, and also while a client
            // already exists, so repeated connects never build a second client or take a second
            // looper.
            if ((appContext == null) || (connection != null))
            {
                return;
            }
            BaseGmsClient.BaseConnectionCallbacks connectionCallbacks = new BaseGmsClient.BaseConnectionCallbacks()
            {
                public void onConnected(Bundle bundle)
                {
                }

                public void onConnectionSuspended(int statusCode)
                {
                }
            };
            BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener = new BaseGmsClient.BaseOnConnectionFailedListener()
            {
                public void onConnectionFailed(ConnectionResult result)
                {
                }
            };
            connection = new CacheClient(appContext, PurchaseInfoProvider.getLooperProvider().acquireLooper(), connectionCallbacks, connectionFailedListener);
            connection.checkAvailabilityAndConnect();
        }
    }

    public final void disconnect()
    {
        synchronized (lock)
        {
            if (connection == null)
            {
                return;
            }
            // The client's own disconnect runs only while it is connected or connecting, but the
            // reference is cleared either way.
            if ((connection.isConnected()) || (connection.isConnecting()))
            {
                connection.disconnect();
            }
            connection = null;
            Binder.flushPendingCommands();
            // Balances the acquireLooper call made when this client was created in connect.
            PurchaseInfoProvider.getLooperProvider().releaseLooper();
        }
    }

    public void initialize(Context context) {
        if (context == null) {
            return;
        }
        synchronized (lock) {
            if (appContext != null) {
                return;
            }
            appContext = context.getApplicationContext();
            // If both flags are false, nothing connects until connect is called directly; connect
            // takes the same lock again, which Java's reentrant monitors allow.
            if (FeatureFlags.CACHE_CONNECT_IMMEDIATELY.get().booleanValue())
            {
                connect();
            }
            else if (FeatureFlags.CACHE_CONNECT_ON_STATE_CHANGE.get().booleanValue())
            {
                StateTracker.Listener callback = new StateTracker.Listener()
                {
                    @Override
                    public void onStateChanged(boolean visible)
                    {
                        if (visible)
                        {
                            CacheConnector.this.connect();
                        }
                        else
                        {
                            CacheConnector.this.disconnect();
                        }
                    }
                };
                PurchaseInfoProvider.getStateTracker().addListener(callback);
            }
        }
    }
}
