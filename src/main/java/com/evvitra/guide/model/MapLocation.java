/*
 * Serializable latitude and longitude pair with public, mutable fields, which converts to a Google
 * Maps LatLng on demand.
 */
package com.evvitra.guide.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A point on the map given by latitude and longitude.
 */
public class MapLocation implements Serializable {
    public double lat;
    public double lng;

    public double getLat() {
        return lat;
    }

    /**
     * A new LatLng on every call, since LatLng itself is not Serializable.
     */
    public LatLng getLatLng() {
        // Because each call builds a new object, a change to lat or lng shows in the next LatLng
        // but not in one already handed out.
        return new LatLng(lat, lng);
    }

    public double getLng() {
        return lng;
    }
}
