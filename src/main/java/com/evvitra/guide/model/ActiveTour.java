/*
 * Records which tour is currently active, with its direction id and title. A tour id equal to
 * NO_ID marks the default state in which no particular tour is selected.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class ActiveTour implements Serializable {
    public static int NO_ID = -1;

    private boolean isActive;
    private int tourId;
    private int directionId;
    private String title;

    /**
     * Starts in the default state: tour id NO_ID and inactive, with direction id left at 0 and
     * title null.
     */
    public ActiveTour() {
        this(NO_ID, false);
    }

    public ActiveTour(int tourId, boolean isActive) {
        this.tourId = tourId;
        this.isActive = isActive;
    }

    public int getDirectionId() {
        return directionId;
    }

    public String getTitle() {
        return title;
    }

    public int getTourId() {
        return tourId;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Both the flag and the id must match. With tour 5 active, isActive(5) is true and isActive(7)
     * is false; after setIsActive(false), both are false.
     */
    public boolean isActive(int tourId) {
        return this.isActive && this.tourId == tourId;
    }

    public boolean isDefault() {
        return tourId == NO_ID;
    }

    public void setDirectionId(int itemId) {
        this.directionId = itemId;
    }

    public void setIsActive(boolean active) {
        this.isActive = active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }
}
