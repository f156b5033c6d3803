/*
 * Content for a support section: a hero image, a list of article groups and a list of team
 * members. There are no setters, and the getters return the stored lists themselves, not copies;
 * each value may be null.
 */
package com.evvitra.guide.model;

import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import java.io.Serializable;
import java.util.List;

public class SupportTab implements Serializable {
    private String heroImage;
    private List<ExploreTabArticleGroupItem> supportTabArticles;
    private List<TeamMember> teamMembers;

    public String getHeroImage() {
        return heroImage;
    }

    public List<ExploreTabArticleGroupItem> getSupportTabArticles() {
        return supportTabArticles;
    }

    public List<TeamMember> getTeamMembers() {
        return teamMembers;
    }
}
