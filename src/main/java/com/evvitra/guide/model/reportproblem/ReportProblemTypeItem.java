/*
 * Holds one problem category as parsed from JSON by Gson, mapping the "id" and "title" keys onto
 * fields that stay null when a key is absent.
 */
package com.evvitra.guide.model.reportproblem;

import com.google.gson.annotations.SerializedName;

public final class ReportProblemTypeItem {
    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    public final Integer getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
