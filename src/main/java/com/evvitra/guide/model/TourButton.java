/*
 * Holds one tour as shown in a list: ids, title, images, likes, zoom limits, a price, a purchase
 * id and the tour's map bounding box with its alert. Directions are reached through tourMenu and
 * its tour preview. Purchase state is looked up from the stored purchases in Prefs on each call,
 * not kept in a field. getItemType returns 1, the same value as LocationListItem.LIST_VIEW.
 */
package com.evvitra.guide.model;

import android.text.TextUtils;

import com.evvitra.guide.data.local.Prefs;

import java.io.Serializable;

public class TourButton implements Serializable, TourItem {
    public String backgroundImage;
    private String dataset_id_tour;
    public String description;
    public int id;
    public String islandImage;
    public boolean liked;
    public int likes;
    private int maxZoom;
    private int minZoom;
    public int narrationPoints;
    public int order;
    private String price;
    public String purchaseId;
    public String title;
    public MapBoundingBox tourBoundingBox;
    public TourBoundingBoxAlert tourBoundingBoxAlert;
    public TourMenu tourMenu;
    private String tourType;


    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getDataset_id_tour() {
        // TextUtils.isEmpty is true for both null and "", so either case returns the fixed default
        // id.
        return TextUtils.isEmpty(this.dataset_id_tour) ? "ck35is0s708qz2mo60p9jotnh" : this.dataset_id_tour;
    }

    public String getDescription() {
        return description;
    }

    /**
     * tourMenu must be non-null; a null tour preview yields null instead of throwing.
     */
    public TourDirection getFirstDirection() {
        return tourMenu.getTourPreview() != null ? tourMenu.getTourPreview().getFirstDirection() : null;
    }

    public int getId() {
        return id;
    }

    public String getIslandImage() {
        return islandImage;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public int getLikes() {
        return likes;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getNarrationPoints() {
        return narrationPoints;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getTitle() {
        return title;
    }

    public MapBoundingBox getTourBoundingBox() {
        return tourBoundingBox;
    }

    public TourBoundingBoxAlert getTourBoundingBoxAlert() {
        return tourBoundingBoxAlert;
    }

    /**
     * Unlike getFirstDirection this has no null check, so both tourMenu and its tour preview must
     * be set.
     */
    public TourDirection getTourDirection(int directionId) {
        return tourMenu.getTourPreview().getTourDirection(directionId);
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Asks Prefs for the stored purchases on every call and checks whether this button's id is
     * among them.
     */
    public boolean isPurchased() {
        return Prefs.getPrefs().getPurchases().isTourPurchased(getId());
    }

    public void setDataset_id_tour(String dataset_id_tour) {
        this.dataset_id_tour = dataset_id_tour;
    }

    public void setIsLiked(boolean isLiked) {
        this.liked = isLiked;
    }

    public void setLikes(int likes) {
        // Negative counts are clamped: setLikes(-3) stores 0, while setLikes(5) stores 5.
        if (likes < 0) {
            likes = 0;
        }
        this.likes = likes;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public TourMenu getTourMenu() {
       return tourMenu;
    }

    public String getTourType() {
      return this.tourType;
   }
}
