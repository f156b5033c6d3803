/*
 * Describes a bundle of tours under one purchase id: its id, title, type, a learn-more entry and
 * the ids of the tours it includes. All fields are private with getters only, and the id list is
 * returned as stored, so it may be null.
 */
package com.evvitra.guide.model;

import java.util.List;

public class TourBundle {

    private int id;
    private String title;
    private String purchaseId;
    private List<Integer> bundleTourIds;
    private String type;
    private LearnMore learnMore;

    public List<Integer> getBundleTourIds() {
        return bundleTourIds;
    }

    public int getId() {
        return id;
    }

    public LearnMore getLearnMore() {
        return learnMore;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
