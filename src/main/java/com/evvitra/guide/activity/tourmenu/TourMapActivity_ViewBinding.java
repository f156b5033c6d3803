/*
 * Wires the tour map screen's my-location button to its map. The constructor finds the button in
 * the inflated view and attaches a click handler, and unbind detaches it again. A click recentres
 * the activity's map on the last known device location held in BaseActivity2, keeping the current
 * zoom. Until a location has been recorded, clicks do nothing.
 */
package com.evvitra.guide.activity.tourmenu;

import android.location.Location;
import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.maui.R;

import app.base.BaseActivity2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TourMapActivity_ViewBinding implements Unbinder
{
    /**
     * Kept so unbind can reach the same view and drop its listener.
     */
    public View myLocationView;

    /**
     * findRequiredView throws when the view lacks imgMyLocation, so a layout mismatch fails here
     * rather than on the first click.
     */
    public TourMapActivity_ViewBinding(TourMapActivity target, View source)
    {
        (myLocationView = Utils.findRequiredView(source, R.id.imgMyLocation, "method 'myLocationClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                TourMapActivity activity = target;
                Location lastLocation = BaseActivity2.lastLocation;
                // With no recorded location the camera is left untouched.
                if (lastLocation != null)
                {
                    LatLng userLocation = new LatLng(lastLocation.getLatitude(), BaseActivity2.lastLocation.getLongitude());
                    GoogleMap googleMap = activity.googleMap;
                    CameraPosition cameraPosition = googleMap.getCameraPosition();
                    // Reusing the current zoom moves only the centre: a map at zoom 14 stays at
                    // 14. moveCamera jumps to the new position without animating.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(userLocation, cameraPosition.zoom);
                    activity.googleMap.moveCamera(cameraUpdate);
                }
            }
        });
    }

    @Override
    public void unbind()
    {
        // Drops the click handler, which holds the activity.
        myLocationView.setOnClickListener(null);
        myLocationView = null;
    }
}
