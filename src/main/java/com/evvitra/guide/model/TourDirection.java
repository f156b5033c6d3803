/*
 * One route of a tour: an id, a name, a map image, an incorrect-course audio, its locations and
 * its stop groups. getStartPoint picks the location with the lowest order.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;
import java.util.List;

public class TourDirection implements Serializable, Orderable {
    public static final int START_LOCATION_ORDER = 0;
    public String directionMapImage;
    private int id;
    private String incorrectCourseAudio;
    private List<TourLocation> locations;
    private String name;
    private List<TourStopGroup> tourStopGroups;

    public String getDirectionMapImage() {
        return directionMapImage;
    }

    public int getId() {
        return id;
    }

    public String getIncorrectCourseAudio() {
        return incorrectCourseAudio;
    }

    public List<TourLocation> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the constant 0 for every direction, so all directions tie when ordered.
     */
    @Override
    public int getOrder() {
        return START_LOCATION_ORDER;
    }

    public TourLocation getStartPoint() {
        TourLocation startLocation = null;
        if (locations != null) {
            for (TourLocation location : locations) {
                // The strict > keeps the earliest location on ties, so orders [2, 0, 0] return the
                // first location with order 0. A null or empty list returns null.
                if (startLocation == null || startLocation.getOrder() > location.getOrder()) {
                    startLocation = location;
                }
            }
        }
        return startLocation;
    }

    public List<TourStopGroup> getTourStopGroups() {
        return tourStopGroups;
    }
}
