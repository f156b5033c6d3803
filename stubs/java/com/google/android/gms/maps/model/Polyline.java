package com.google.android.gms.maps.model;

/**
 * Stands in for Play services' Polyline (play-services-maps 17.0.0), whose real class works
 * through Play services' renderer. Compiled over the library's class: a line of the GoogleMap
 * stand-in, keeping its options (the app calls nothing on it).
 */
public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
