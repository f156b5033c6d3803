/*
 * One titled group of explore articles, parsed by Gson, that also serves as a row in the explore
 * list.
 */
package com.evvitra.guide.model.explore;

import app.ui.adapter.Orderable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ExploreTabArticleGroup implements Orderable, ExploreListItem {
    @SerializedName("articleGroupType")
    private String articleGroupType;
    /**
     * Holds the items in the order Gson read them from the JSON array; each item also keeps its
     * own order field.
     */
    @SerializedName("exploreTabArticleGroupItems")
    private ArrayList<com.evvitra.guide.model.explore.ExploreTabArticleGroupItem> exploreTabArticleGroupItems;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("title")
    private String title;

    public final String getArticleGroupType() {
        return articleGroupType;
    }

    public final ArrayList<com.evvitra.guide.model.explore.ExploreTabArticleGroupItem> getExploreTabArticleGroupItems() {
        return exploreTabArticleGroupItems;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getTitle() {
        return title;
    }

    public final void setArticleGroupType(String articleGroupType) {
        this.articleGroupType = articleGroupType;
    }

    public final void setExploreTabArticleGroupItems(ArrayList<com.evvitra.guide.model.explore.ExploreTabArticleGroupItem> exploreTabArticleGroupItems) {
        this.exploreTabArticleGroupItems = exploreTabArticleGroupItems;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 1, matching LIST_VIEW, which sets groups apart from the header row that returns 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Always returns 0, so every group ties under Orderable sorting and any ordering comes from
     * list position.
     */
    @Override
    public int getOrder() {
        return 0;
    }
}
