/*
 * Serializable home-screen tip whose public fields hold its data and whose getOrder lets tips be
 * sorted as Orderable. The constructor covers tips made on the device.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

/**
 * A tip on the home screen: title, image and text content; one tip may be the trip-planning tip.
 */
public class Tip implements Serializable, Orderable {
    public int id;
    public String title;
    public String content;
    public String image;
    public int order;
    /**
     * No setter or constructor argument here assigns this, so tips built with the constructor
     * always report false.
     */
    private boolean isTripPlanning;

    /**
     * A tip built on the device (no content), such as the "Need to know" entry with id -1.
     */
    public Tip(int id, String title, String image) {
        // Content stays null and order stays 0, because only id, title and image are set.
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTripPlanning() {
        return isTripPlanning;
    }
}
