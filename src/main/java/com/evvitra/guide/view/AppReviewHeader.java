/*
 * Shows a rating line for one app inside this RelativeLayout: setReviewData takes the app's own
 * rating and count from the response's per-app list when the app is there, keeps the response-wide
 * values otherwise, and writes the result into the child tvReviews, which the layout must supply.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.OtherAppReview;
import com.evvitra.guide.net.responses.ReviewResponse;

/**
 * Header of the review section: the app's average rating and its number of reviews, in the child view tvReviews.
 */
public class AppReviewHeader extends RelativeLayout {

    public AppReviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the rating of the app with this id from the per-app details of the response, or the
     * response's own average and total when the app is not listed there.
     */
    public void setReviewData(int appId, ReviewResponse reviewResponse) {
        String averageRating = reviewResponse.getAverageRating();
        int total = reviewResponse.getTotal();
        if (reviewResponse.getOtherAppsReviews() != null) {
            for (OtherAppReview review : reviewResponse.getOtherAppsReviews()) {
                // getAppId is a nullable Integer, so null is skipped before unboxing, and the
                // first matching entry wins.
                if (review.getAppId() != null && review.getAppId() == appId) {
                    averageRating = review.getAverageRating();
                    total = review.getTotalReviews();
                    break;
                }
            }
        }
        TextView tvReviews = findViewById(R.id.tvReviews);
        String reviews = getContext().getString(R.string._s_reviews, String.valueOf(total));
        // A null average shows only the count; an average of "4.5" with total 12 shows the rating,
        // the separator and the reviews string filled with 12.
        tvReviews.setText(averageRating == null ? reviews : averageRating + " \u2605  " + reviews);
    }
}
