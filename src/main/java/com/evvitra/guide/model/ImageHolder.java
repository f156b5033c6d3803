/*
 * Wraps an image list in one Serializable object so that it can travel as a single extra.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of images to the gallery screen as one serializable extra.
 */
public class ImageHolder implements Serializable {
    private final ArrayList<Image> images = new ArrayList<>();

    /**
     * Copies the list, so a null list gives an empty holder.
     */
    public ImageHolder(List<Image> images) {
        if (images != null) {
            // Only the references are copied, so later adds or removes on the caller's list don't
            // reach the holder.
            this.images.addAll(images);
        }
    }

    public List<Image> getImages() {
        // Returns the internal list itself, so changes made through it do show in the holder.
        return images;
    }
}
