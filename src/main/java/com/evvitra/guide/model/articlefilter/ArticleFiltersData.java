/*
 * Top-level Gson wrapper whose "articleFilters" key yields the list of ArticleFilter objects. The
 * list stays null when that key is absent.
 */
package com.evvitra.guide.model.articlefilter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ArticleFiltersData {

    @SerializedName("articleFilters")
    private ArrayList<ArticleFilter> articleFilters;

    public final ArrayList<ArticleFilter> getArticleFilters() {
        return this.articleFilters;
    }

    public final void setArticleFilters(final ArrayList<ArticleFilter> articleFilters) {
        this.articleFilters = articleFilters;
    }

}
