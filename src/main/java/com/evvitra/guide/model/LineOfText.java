/*
 * Holds the data for one row of a text list, built in one of two forms: Android resource ids for
 * an icon and caption, or an image string with a caption text, an optional price pair and a
 * current-item flag. Fields that the chosen constructor does not set keep their defaults of 0,
 * null or false, so callers read whichever form they built.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

public class LineOfText implements Orderable {
    private int iconResId, captionStringId, order;
    private String captionString;
    private String image;
    private String price = null;
    private String discountPrice = null;
    private boolean isCurrent;

    /**
     * Resource-id form: captionResId is stored as captionStringId, and every string field stays
     * null.
     */
    public LineOfText(int iconResId, int captionResId) {
        this.iconResId = iconResId;
        this.captionStringId = captionResId;
    }

    public LineOfText(String image, String captionString, String price,String discountPrice, boolean isCurrent) {
        this.image = image;
        this.captionString = captionString;
        this.price = price;
        this.discountPrice = discountPrice;
        this.isCurrent = isCurrent;
    }

    /**
     * price and discountPrice stay null in this form.
     */
    public LineOfText(String image, String captionString, boolean isCurrent) {
        this.image = image;
        this.captionString = captionString;
        this.isCurrent = isCurrent;
    }

    public String getCaptionString() {
        return captionString;
    }

    public int getCaptionStringId() {
        return captionStringId;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getImage() {
        return image;
    }

    /**
     * No constructor sets order, so this returns 0.
     */
    @Override
    public int getOrder() {
        return order;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCurrent() {
        return isCurrent;
    }
}
