package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stands in for Play services' Marker (play-services-maps 17.0.0), whose real class works through
 * Play services' renderer. Compiled over the library's class: a marker of the GoogleMap stand-in,
 * keeping its options and tag; its info window is shown by the map.
 */
public final class Marker {

    private final GoogleMap map;
    private final MarkerOptions options;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public final LatLng getPosition() {
        return options.getPosition();
    }

    public final String getTitle() {
        return options.getTitle();
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getTag() {
        return tag;
    }

    public final void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public final boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }
}
