package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Play services' FusedLocationProviderClient (play-services-location 17.0.0), whose
 * fixes come from Google Play services, which can't run here. This one asks Android's
 * LocationManager for GPS and network fixes and hands each to the callback as a LocationResult.
 * Compiled over the library's class of the same name.
 */
public class FusedLocationProviderClient {

    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public FusedLocationProviderClient(Activity activity) {
        this((Context) activity);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix comes alone in its own result from whichever provider sent it, where
                // the fused provider merges its sources.
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        // With coarse permission only, GPS refuses and the network provider serves, as the fused provider does.
        SecurityException refused = null;
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                try {
                    // The request's fastest interval serves as LocationManager's minimum time, and
                    // its priority and plain interval are ignored; the fused provider weighs them
                    // all.
                    manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                            listener, looper != null ? looper : Looper.myLooper());
                    requested = true;
                } catch (SecurityException e) {
                    refused = e;
                }
            }
        }
        if (!requested) {
            return Tasks.forException(refused != null ? refused : new SecurityException("no location provider"));
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
