/*
 * Mapbox marker that also carries the tour location it was built for, so code holding the marker
 * can get back to that location.
 */
package com.evvitra.guide.model.map;

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.evvitra.guide.model.TourLocationInterface;

public class HighlightMapMarker extends Marker {

    private TourLocationInterface tourLocation;

    public HighlightMapMarker(BaseMarkerOptions baseMarkerOptions, TourLocationInterface tourLocation) {
        super(baseMarkerOptions);
        this.tourLocation = tourLocation;
    }

    public TourLocationInterface getTourLocation() {
        return this.tourLocation;
    }
}
