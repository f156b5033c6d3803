/*
 * Mutable, serializable entry holding an id, a navigation title, an item title, content and a sort
 * position. The fields are public and are also reached through plain getters and setters; getOrder
 * returns the order field to satisfy Orderable.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

public class AboutItem implements Serializable, Orderable {
    public int id;
    public String navTitle;
    public String itemTitle;
    public String itemContent;
    public int order;

    public int getId() { return id; }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getNavTitle() {
        return navTitle;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
