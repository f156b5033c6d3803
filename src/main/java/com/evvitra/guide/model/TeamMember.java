/*
 * Describes one team member by name, headshot and description. Each field carries a Gson
 * @SerializedName equal to its own name, so the JSON keys stay fixed even if a Java field is
 * renamed. The class and its methods are final.
 */
package com.evvitra.guide.model;

import com.google.gson.annotations.SerializedName;

public final class TeamMember {

    @SerializedName("description")
    private String description;

    @SerializedName("headshot")
    private String headshot;

    @SerializedName("name")
    private String name;

    public final String getDescription() {
        return description;
    }

    public final String getHeadshot() {
        return headshot;
    }

    public final String getName() {
        return name;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
