/*
 * Plain serializable record for one gallery image, whose getOrder exposes its position to code
 * that sorts Orderable items.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

/**
 * One gallery image: its url, caption and position in the gallery.
 */
public class Image implements Serializable, Orderable {
    public String image;
    public String caption;
    public int order;

    public String getCaption() {
        return caption;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getOrder() {
        return order;
    }
}
