/*
 * Gson data class for one article filter category read from JSON, with each field filled from the
 * key named in its SerializedName. It holds a list of Subcategory entries and is Serializable, so
 * it can be passed whole between Android components.
 */
package com.evvitra.guide.model.articlefilter;

import app.ui.adapter.Orderable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArticleFilter implements Orderable, Serializable {

    @SerializedName("description")
    private String description;

    /**
     * A boxed Integer, so a response without an "id" key leaves it null rather than 0. Callers
     * that unbox it must check for null first.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("image")
    private String image;

    @SerializedName("slug")
    private String slug;

    /**
     * Stays null when the JSON lacks "subcategories". The getter returns this stored list itself,
     * so changes made through it show up in this filter.
     */
    @SerializedName("subcategories")
    private ArrayList<Subcategory> subcategories;

    @SerializedName("title")
    private String title;

    public final String getDescription() {
        return this.description;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final ArrayList<Subcategory> getSubcategories() {
        return this.subcategories;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final void setId(final Integer id) {
        this.id = id;
    }

    public final void setImage(final String image) {
        this.image = image;
    }

    public final void setSlug(final String slug) {
        this.slug = slug;
    }

    public final void setSubcategories(final ArrayList<Subcategory> subcategories) {
        this.subcategories = subcategories;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

}
