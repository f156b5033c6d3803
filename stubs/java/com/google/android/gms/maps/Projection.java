package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stands in for Play services' Projection (play-services-maps 17.0.0), whose real class works
 * through Play services' renderer. Compiled over the library's class: it places a point on the
 * map's view by the Web Mercator projection around the camera's target (north up, no tilt), the
 * target at the centre of the view less the map's padding.
 */
public final class Projection {

    private final CameraPosition camera;
    private final View view;
    private final int[] padding;

    Projection(CameraPosition camera, View view, int[] padding) {
        this.camera = camera;
        this.view = view;
        this.padding = padding.clone();
    }

    public final Point toScreenLocation(LatLng location) {
        // 256 dp for the whole world at zoom 0, doubling with each zoom level
        double scale = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        double x = (x(location) - x(camera.target)) * scale + (padding[0] + view.getWidth() - padding[2]) / 2.0;
        double y = (y(location) - y(camera.target)) * scale + (padding[1] + view.getHeight() - padding[3]) / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
