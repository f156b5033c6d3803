/*
 * Describes one candidate start point: an id and title, a distance in meters, and three flags for
 * whether location was detected, whether a connection error occurred and whether the entry is
 * resolved. The flags start false and the distance starts at 0.0 until their setters run.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

public class StartPointInfo implements Orderable {

    private int id;
    private String title;
    private double distanceInMeters;
    /**
     * Reserved id value -1, also returned by getOtherOptionsId; compare ids against this constant
     * rather than a literal.
     */
    public static final int OTHER_OPTIONS_ID = -1;
    private boolean isLocationDetected;
    private boolean connectionError;
    private boolean resolved;


    public StartPointInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }


    public double getDistanceInMeters() {
        return distanceInMeters;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns 0 for every entry, so ordering by this value leaves all entries tied.
     */
    @Override
    public int getOrder() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public boolean isLocationDetected() {
        return isLocationDetected;
    }

    public boolean isResolved() {
        return resolved;
    }

    public static int getOtherOptionsId() {
        return OTHER_OPTIONS_ID;
    }

    public void setConnectionError(boolean connectionError) {
        this.connectionError = connectionError;
    }

    public void setDistanceInMeters(double distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocationDetected(boolean locationDetected) {
        isLocationDetected = locationDetected;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
