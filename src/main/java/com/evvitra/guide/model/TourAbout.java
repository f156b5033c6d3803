/*
 * Holds one about section of a tour: an id, a nav title, an order, a list of about items, and a
 * list of images that is sorted each time it is read.
 */
package com.evvitra.guide.model;

import app.image.order.ImageOrderComparator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class TourAbout implements Serializable {
    public int id;
    public List<Image> images;
    public List<AboutItem> items;
    public String navTitle;
    public int order;

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        // Sorts the stored list in place with ImageOrderComparator on every call, so the list held
        // here is reordered and the caller gets that same list. images must be set first, because
        // Collections.sort throws NullPointerException on null.
        Collections.sort(this.images, ImageOrderComparator.INSTANCE);
        return this.images;
    }

    public List<AboutItem> getItems() {
        return this.items;
    }

    public String getNavTitle() {
        return this.navTitle;
    }

    public int getOrder() {
        return this.order;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setItems(List<AboutItem> items) {
        this.items = items;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
