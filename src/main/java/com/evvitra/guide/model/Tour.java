/*
 * Holds one tour's data: an id, main image, text and top background, five sections made of a
 * title, icon and content each, the list of tour buttons, a guide tab and a tab entry. Every field
 * is public and also has a getter and setter that read or write it directly, with no checks or
 * copies. Because the class is Serializable, writing a Tour with Java serialization needs every
 * nested object to be serializable, and MoreTabItem, TourButton and TourGuideTab each declare it.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Tour implements Serializable {
    /**
     * The comes, know, knowMenu, purchase and trip groups each hold three strings: a title, an
     * icon and a content; all are null until set.
     */
    public String comesContent;
    public String comesIcon;
    public String comesTitle;
    public int id;
    public String image;
    public String knowContent;
    public String knowIcon;
    public String knowMenuContent;
    public String knowMenuIcon;
    public String knowMenuTitle;
    public String knowTitle;
    /**
     * Nested objects are held by reference, so assigning one here shares it with any other holder.
     */
    public MoreTabItem moreTabItem;
    public String purchaseContent;
    public String purchaseIcon;
    public String purchaseTitle;
    /**
     * text, image and topBackground are plain strings with no checks; null means not set.
     */
    public String text;
    public String topBackground;
    /**
     * Kept as an ArrayList, so setTourButtons takes an ArrayList and getTourButtons hands back
     * that same list, not a copy.
     */
    public ArrayList<TourButton> tourButtons;
    /**
     * The field is named tourGuide but typed TourGuideTab; its getter and setter use the field's
     * name.
     */
    public TourGuideTab tourGuide;
    public String tripContent;
    public String tripIcon;
    public String tripTitle;

    public String getComesContent() {
        return comesContent;
    }

    public String getComesIcon() {
        return comesIcon;
    }

    public String getComesTitle() {
        return comesTitle;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getKnowContent() {
        return knowContent;
    }

    public String getKnowIcon() {
        return knowIcon;
    }

    public String getKnowMenuContent() {
        return knowMenuContent;
    }

    public String getKnowMenuIcon() {
        return knowMenuIcon;
    }

    public String getKnowMenuTitle() {
        return knowMenuTitle;
    }

    public String getKnowTitle() {
        return knowTitle;
    }

    public MoreTabItem getMoreTabItem() {
        return moreTabItem;
    }

    public String getPurchaseContent() {
        return purchaseContent;
    }

    public String getPurchaseIcon() {
        return purchaseIcon;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }

    public String getText() {
        return text;
    }

    public String getTopBackground() {
        return topBackground;
    }

    public ArrayList<TourButton> getTourButtons() {
        return tourButtons;
    }

    public TourGuideTab getTourGuide() {
        return tourGuide;
    }

    public String getTripContent() {
        return tripContent;
    }

    public String getTripIcon() {
        return tripIcon;
    }

    public String getTripTitle() {
        return tripTitle;
    }

    public void setComesContent(String comesContent) {
        this.comesContent = comesContent;
    }

    public void setComesIcon(String comesIcon) {
        this.comesIcon = comesIcon;
    }

    public void setComesTitle(String comesTitle) {
        this.comesTitle = comesTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKnowContent(String knowContent) {
        this.knowContent = knowContent;
    }

    public void setKnowIcon(String knowIcon) {
        this.knowIcon = knowIcon;
    }

    public void setKnowMenuContent(String knowMenuContent) {
        this.knowMenuContent = knowMenuContent;
    }

    public void setKnowMenuIcon(String knowMenuIcon) {
        this.knowMenuIcon = knowMenuIcon;
    }

    public void setKnowMenuTitle(String knowMenuTitle) {
        this.knowMenuTitle = knowMenuTitle;
    }

    public void setKnowTitle(String knowTitle) {
        this.knowTitle = knowTitle;
    }

    public void setMoreTabItem(MoreTabItem moreTabItem) {
        this.moreTabItem = moreTabItem;
    }

    public void setPurchaseContent(String purchaseContent) {
        this.purchaseContent = purchaseContent;
    }

    public void setPurchaseIcon(String purchaseIcon) {
        this.purchaseIcon = purchaseIcon;
    }

    public void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTopBackground(String topBackground) {
        this.topBackground = topBackground;
    }

    public void setTourButtons(ArrayList<TourButton> tourButtons) {
        this.tourButtons = tourButtons;
    }

    public void setTourGuide(TourGuideTab tourGuide) {
        this.tourGuide = tourGuide;
    }

    public void setTripContent(String tripContent) {
        this.tripContent = tripContent;
    }

    public void setTripIcon(String tripIcon) {
        this.tripIcon = tripIcon;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }
}
