/*
 * Carries one tab entry: links for both app stores, a button image and title, a description, an
 * island image, an image list, and an id and order. Every field is public and also has a getter
 * and setter, so direct writes and setters change the same values. Because it is Serializable, it
 * can be written whole with Java serialization as long as its Image elements are serializable too.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.List;

public class MoreTabItem implements Serializable {
    public String appStore;
    public String buttonImage;
    public String buttonTitle;
    public String description;
    public String googlePlay;
    public int id;
    /**
     * The getter returns this same list, not a copy, and unlike TourAbout.getImages it does not
     * sort it.
     */
    public List<Image> images;
    public String islandImage;
    /**
     * Stored as given; nothing here sorts by it.
     */
    public int order;

    public String getAppStore() {
        return this.appStore;
    }

    public String getButtonImage() {
        return this.buttonImage;
    }

    public String getButtonTitle() {
        return this.buttonTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public String getGooglePlay() {
        return this.googlePlay;
    }

    public int getId() {
        return this.id;
    }

    public List<Image> getImages() {
        return this.images;
    }

    public String getIslandImage() {
        return this.islandImage;
    }

    public int getOrder() {
        return this.order;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGooglePlay(String googlePlay) {
        this.googlePlay = googlePlay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIslandImage(String islandImage) {
        this.islandImage = islandImage;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
