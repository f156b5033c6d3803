/*
 * Guide tab of a tour: an id, a description, a menu image and a support tab. The first three are
 * public with getters and setters. supportTab is private with only a getter, so it may be null.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class TourGuideTab implements Serializable {
    public String description;
    public int id;
    public String menuImage;
    private SupportTab supportTab;

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public String getMenuImage() {
        return this.menuImage;
    }

    public SupportTab getSupportTab() {
        return supportTab;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }
}
