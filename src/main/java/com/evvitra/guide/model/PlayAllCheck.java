/*
 * Pairs a tour id with a direction id; both start at 0 until their setters run.
 */
package com.evvitra.guide.model;

public class PlayAllCheck {
    private int directionId;
    private int tourId;

    public int getDirectionId() {
        return directionId;
    }

    public int getTourId() {
        return tourId;
    }

    public void setDirectionId(int directionId) {
        this.directionId = directionId;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }
}
