/*
 * Gson holder for the list of article groups found under the exploreTab key.
 */
package com.evvitra.guide.model.explore;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ExploreTab {
    @SerializedName("exploreTabArticleGroups")
    private ArrayList<ExploreTabArticleGroup> exploreTabArticleGroups;

    /**
     * Returns the stored list itself, which is null when the JSON lacked the key.
     */
    public final ArrayList<ExploreTabArticleGroup> getExploreTabArticleGroups() {
        return exploreTabArticleGroups;
    }

    public final void setExploreTabArticleGroups(ArrayList<ExploreTabArticleGroup> exploreTabArticleGroups) {
        this.exploreTabArticleGroups = exploreTabArticleGroups;
    }

}
