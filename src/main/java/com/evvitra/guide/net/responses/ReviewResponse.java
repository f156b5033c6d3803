/*
 * Holds one page of review results: the reviews, summaries for other apps, an average rating, a
 * total count and a last-page flag. It also keeps an update time that callers can set.
 * getFirstFiveReview copies at most the first five reviews into a new list.
 */
package com.evvitra.guide.net.responses;

import com.evvitra.guide.model.AppReview;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReviewResponse {
    private List<AppReview> reviews;
    /**
     * The JSON keys otherAppsReviewDetail and on_last_page differ from the field names, so they
     * are bound through the annotation.
     */
    @SerializedName("otherAppsReviewDetail")
    private List<OtherAppReview> otherAppsReviews;
    @SerializedName("averageRating")
    private String averageRating;
    private int total;
    private long updatedReviewTime;
    @SerializedName("on_last_page")
    private boolean onLastPage;

    public boolean isOnLastPage() {
        return this.onLastPage;
    }

    public String getAverageRating() {
        return this.averageRating;
    }

    public List<OtherAppReview> getOtherAppsReviews() {
        return this.otherAppsReviews;
    }

    public int getTotal() {
        return this.total;
    }

    public List<AppReview> getReviews() {
        return this.reviews;
    }

    public long getUpdatedReviewTime() {
        return this.updatedReviewTime;
    }

    /**
     * The only setter in this class, so updatedReviewTime is the one field that can be changed
     * after the object is created.
     */
    public void setUpdatedReviewTime(long updatedReviewTime) {
        this.updatedReviewTime = updatedReviewTime;
    }

    /**
     * Walks the reviews in list order and stops once five are collected. For example, eight
     * reviews give the first five, and three reviews give all three. The size check comes before
     * the add, so a sixth element is read but not kept.
     */
    public ArrayList<AppReview> getFirstFiveReview() {
        ArrayList<AppReview> reviewsList = new ArrayList<>();
        Iterator<AppReview> iterator = this.reviews.iterator();

        while(iterator.hasNext()) {
            AppReview it = iterator.next();
            if (reviewsList.size()==5) break;

            reviewsList.add(it);
        }

        return reviewsList;
    }
}
