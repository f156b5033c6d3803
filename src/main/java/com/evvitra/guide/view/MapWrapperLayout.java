package com.evvitra.guide.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapWrapperLayout extends FrameLayout {
    public GoogleMap googleMap;
    public Marker marker;
    public View infoWindow;
    public int offsetY;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean retVal = false;
        // Touches are redirected only while a marker is set, its info window shows, and both the
        // map and the window view are present.
        if (marker != null) {
            // Remote failures are rethrown unchecked by the map classes, so a touch during a map
            // service failure crashes rather than falling through to the map.
            boolean infoWindowShown = marker.isInfoWindowShown();
            if (infoWindowShown &&
                    googleMap != null &&
                    infoWindow != null) {

                Projection proj = googleMap.getProjection();
                LatLng markerPos = marker.getPosition();
                Point positionOnScreen = proj.toScreenLocation(markerPos);

                // Move the touch into the coordinates of the info window, which sits above the marker.
                MotionEvent ev2 = MotionEvent.obtain(ev);
                ev2.offsetLocation(-positionOnScreen.x + (infoWindow.getWidth() / 2), -positionOnScreen.y + (infoWindow.getHeight() + offsetY));

                // The copy is dispatched so the original event keeps its coordinates for the map
                // below.
                retVal = infoWindow.dispatchTouchEvent(ev2);
            }
        }
        // The map only sees the touch when the info window did not consume it.
        return retVal || super.dispatchTouchEvent(ev);
    }
}
