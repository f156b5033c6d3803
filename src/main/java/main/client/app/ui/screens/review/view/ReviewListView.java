/*
 * Only signatures, typed through BaseView with ReviewListPresenter; the rating summary takes the
 * review count as an int and the average rating as a String, and reviews arrive as lists of
 * AppReview.
 */
package main.client.app.ui.screens.review.view;

import com.evvitra.guide.model.AppReview;

import app.base.BaseView;
import app.review.list.ReviewListPresenter;

import java.util.List;

/**
 * View of the app reviews screen (ReviewActivity): paged reviews with a rating summary.
 */
public interface ReviewListView extends BaseView<ReviewListPresenter> {
    void setupViews();

    void setLoading(boolean show);

    void setOnLastPage(boolean reviewsEnd);

    void setReviewSummary(int totalReviews, String averageRating);

    void setReviews(List<AppReview> reviews);

    void appendReviews(List<AppReview> reviews);
}
