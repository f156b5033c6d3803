/*
 * Gson data class for one subcategory, found inside ArticleFilter's subcategories list. It is
 * filled from the JSON keys in SerializedName and is Serializable for passing between Android
 * components.
 */
package com.evvitra.guide.model.articlefilter;

import app.ui.adapter.Orderable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Subcategory implements Orderable, Serializable {

    /**
     * Boxed like id, so it is null when the "category_id" key is missing.
     */
    @SerializedName("category_id")
    private Integer categoryId;

    /**
     * A plain string taken exactly as sent; nothing here loads or checks it.
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("id")
    private Integer id;

    @SerializedName("slug")
    private String slug;

    @SerializedName("title")
    private String title;

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Integer getId() {
        return this.id;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCategoryId(final Integer categoryId) {
        this.categoryId = categoryId;
    }

    public final void setIcon(final String icon) {
        this.icon = icon;
    }

    public final void setId(final Integer id) {
        this.id = id;
    }

    public final void setSlug(final String slug) {
        this.slug = slug;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

}
