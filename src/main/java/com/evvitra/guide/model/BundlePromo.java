/*
 * Serializable bundle promotion with large and small images, title texts and a sort position,
 * usable wherever a TourItem is expected.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class BundlePromo implements Serializable, TourItem {
    /**
     * Id of the promoted bundle, which AppContent.getBundleFromId can resolve.
     */
    private int bundleId;
    private int order;
    private String largePromoImage;
    private String smallPromoImage;
    private String title;
    private String subTitle;
    private String subText;

    public int getBundleId() {
        return bundleId;
    }

    @Override
    public int getItemType() {
        // Constant 2 for every promo, whatever its fields hold.
        return 2;
    }

    public String getLargePromoImage() {
        return largePromoImage;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public String getSmallPromoImage() {
        return smallPromoImage;
    }

    public String getSubText() {
        return subText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
