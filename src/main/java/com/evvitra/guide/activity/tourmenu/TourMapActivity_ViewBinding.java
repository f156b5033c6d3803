package com.evvitra.guide.activity.tourmenu;

import android.location.Location;
import android.os.RemoteException;
import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.evvitra.guide.maui.R;

import app.base.BaseActivity2;
import ad.webview.z0;
import d.j.b.c.k.a;

import w.b.b;
import w.b.c;

/**
 * Binds the custom my-location button and wires its click to recentre the map.
 */
public class TourMapActivity_ViewBinding implements Unbinder
{
    public View myLocationView;

    public TourMapActivity_ViewBinding(TourMapActivity target, View source)
    {
        (myLocationView = c.b(source, R.id.imgMyLocation, "method 'myLocationClicked'")).setOnClickListener(new b() {
            @Override
            public void a(View v)
            {
                TourMapActivity activity = target;
                Location lastLocation = BaseActivity2.lastLocation;
                // No camera move happens until a location fix has been stored in
                // BaseActivity2.lastLocation.
                if (lastLocation != null)
                {
                    LatLng userLocation = new LatLng(lastLocation.getLatitude(), BaseActivity2.lastLocation.getLongitude());
                    d.j.b.c.k.b googleMap = activity.googleMap;
                    CameraPosition cameraPosition;
                    try {
                        // The current camera value from the map is reused so that recentring keeps
                        // the user's present zoom.
                        cameraPosition = googleMap.a.getCameraPosition();
                    } catch (RemoteException e) {
                        // The checked RemoteException from the map call is rethrown unchecked
                        // because the click callback cannot declare it.
                        throw new RuntimeRemoteException(e);
                    }
                    a cameraUpdate = z0.g(userLocation, cameraPosition.g);
                    activity.googleMap.b(cameraUpdate);
                }
            }
        });
    }
}
