/*
 * One article entry within an explore group. Gson maps it from JSON, and it is Serializable so it
 * can pass through Java serialization.
 */
package com.evvitra.guide.model.explore;

import app.ui.adapter.Orderable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ExploreTabArticleGroupItem implements Orderable, Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("image")
    private String image;
    /**
     * Boxed like the other numeric fields, so a missing JSON key leaves null; unboxing the result
     * of isPodCast() to a boolean would then throw NullPointerException.
     */
    @SerializedName("is_podcast")
    private Boolean isPodCast;
    @SerializedName("order")
    private Integer order;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("subcategory")
    private String subcategory;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public final Integer getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    /**
     * Exposes the JSON order value. getOrder() ignores it and returns 0, so sorting through
     * Orderable never uses this number.
     */
    public final Integer getOrderNumber() {
        return order;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getSubcategory() {
        return subcategory;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final Boolean isPodCast() {
        return isPodCast;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final void setPodCast(Boolean isPodCast) {
        this.isPodCast = isPodCast;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 for every item; callers that need the real position read getOrderNumber() instead.
     */
    @Override
    public int getOrder() {
        return 0;
    }
}
