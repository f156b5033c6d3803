/*
 * Gson-mapped root of the explore payload, holding the explore tab and the support tab under the
 * JSON keys exploreTab and supportTab.
 */
package com.evvitra.guide.model.explore;

import com.google.gson.annotations.SerializedName;
import com.evvitra.guide.model.SupportTab;

public final class ExploreData {
    /**
     * Stays null when the JSON omits the key, so callers check before use.
     */
    @SerializedName("exploreTab")
    private ExploreTab exploreTab;
    @SerializedName("supportTab")
    private SupportTab supportTab;

    public final ExploreTab getExploreTab() {
        return exploreTab;
    }

    public final SupportTab getSupportTab() {
        return supportTab;
    }

    public final void setExploreTab(ExploreTab exploreTab) {
        this.exploreTab = exploreTab;
    }

    public final void setSupportTab(SupportTab supportTab) {
        this.supportTab = supportTab;
    }
}
