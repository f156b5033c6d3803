package com.evvitra.guide.view;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import d.j.b.c.k.b;
import d.j.b.c.k.g.d_2;

public class MapWrapperLayout extends FrameLayout {
    public b googleMap;
    public d.j.b.c.k.h.b marker;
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
            boolean infoWindowShown;
            try {
                infoWindowShown = marker.a.L2();
            } catch (RemoteException e) {
                // Remote failures are rethrown unchecked, so a touch during a map service failure
                // crashes rather than falling through to the map.
                throw new RuntimeRemoteException(e);
            }
            if (infoWindowShown &&
                    googleMap != null &&
                    infoWindow != null) {

                d_2 proj;
                try {
                    proj = googleMap.a.G3();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                LatLng markerPos = marker.a();
                Point positionOnScreen;
                try {
                    positionOnScreen = (Point) d.j.b.c.g.d_2.Q(proj.i1(markerPos));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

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
