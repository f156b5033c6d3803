/*
 * Immutable value that pairs a bearing with a distance; both fields are final and are set only in
 * the constructor.
 */
package com.evvitra.guide.model;

/**
 * What a location fix said about a tour location on entry: the user's bearing and distance in
 * metres.
 */
public class LocationTrackInfo {
    public final float bearing;
    public final float distance;

    public LocationTrackInfo(float bearing, float distance) {
        this.bearing = bearing;
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
