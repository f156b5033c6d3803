/*
 * Maps one app's review summary, binding each field to a JSON key through SerializedName. Every
 * star count is a nullable Integer, and getTotalReviews adds the five counts into one int.
 */
package com.evvitra.guide.net.responses;

import com.google.gson.annotations.SerializedName;

public final class OtherAppReview {
    /**
     * Each key matches its field name, so renaming a field keeps its JSON key only while the
     * annotation stays unchanged.
     */
    @SerializedName("appId")
    private Integer appId;
    /**
     * The average rating is kept as a String, in the form it is received, and is not parsed into a
     * number.
     */
    @SerializedName("averageRating")
    private String averageRating;
    @SerializedName("oneStarReview")
    private Integer oneStarReview;
    @SerializedName("twoStarReview")
    private Integer twoStarReview;
    @SerializedName("threeStarReview")
    private Integer threeStarReview;
    @SerializedName("fourStarReview")
    private Integer fourStarReview;
    @SerializedName("fiveStarReview")
    private Integer fiveStarReview;

    public final Integer getAppId() {
        return this.appId;
    }

    public final void setAppId(Integer appId) {
        this.appId = appId;
    }

    public final String getAverageRating() {
        return this.averageRating;
    }

    public final void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public final Integer getOneStarReview() {
        return this.oneStarReview;
    }

    public final void setOneStarReview(Integer oneStarReview) {
        this.oneStarReview = oneStarReview;
    }

    public final Integer getTwoStarReview() {
        return this.twoStarReview;
    }

    public final void setTwoStarReview(Integer twoStarReview) {
        this.twoStarReview = twoStarReview;
    }

    public final Integer getThreeStarReview() {
        return this.threeStarReview;
    }

    public final void setThreeStarReview(Integer threeStarReview) {
        this.threeStarReview = threeStarReview;
    }

    public final Integer getFourStarReview() {
        return this.fourStarReview;
    }

    public final void setFourStarReview(Integer fourStarReview) {
        this.fourStarReview = fourStarReview;
    }

    public final Integer getFiveStarReview() {
        return this.fiveStarReview;
    }

    public final void setFiveStarReview(Integer fiveStarReview) {
        this.fiveStarReview = fiveStarReview;
    }

    /**
     * Adds the counts from five stars down to one, unboxing each Integer as it goes. All five
     * counts must be set, since unboxing a null throws NullPointerException. For example, counts
     * of 10, 6, 3, 1 and 0 for five down to one star give running sums of 10, 16, 19, 20 and a
     * result of 20.
     */
    public final int getTotalReviews() {
        Integer count = this.fiveStarReview;
        int five_stars = count;

        count = this.fourStarReview;
        int total_four_stars = five_stars + count;
        count = this.threeStarReview;
        int total_three_stars = total_four_stars + count;
        count = this.twoStarReview;
        int total_two_stars = total_three_stars + count;
        count = this.oneStarReview;

        return total_two_stars + count;
    }
}
