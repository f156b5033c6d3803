package com.flurry.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.store.SdkCore;

/**
 * Stands in for Flurry's internal network state (com.flurry.sdk.ji, not served): a() gives the
 * shared instance with b read fresh from the ConnectivityManager (true when no context is known
 * yet).
 */
public class ji {
    private static final ji instance = new ji();

    /** Whether the device has a connected network. */
    public volatile boolean b = true;

    public static ji a() {
        Context context = SdkCore.core.context;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            instance.b = manager == null || (info != null && info.isConnected());
        }
        return instance;
    }
}
