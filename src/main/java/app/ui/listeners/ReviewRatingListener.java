/*
 * Receives index changes and starts the review screen with that index, taking the context from the
 * section given at construction.
 */
package app.ui.listeners;

import app.callback.IndexListener;
import com.evvitra.guide.ui.tour.review.views.ReviewActivity;
import com.evvitra.guide.view.AppReviewSection;

import java.util.Objects;

/**
 * Opens the review screen for the chosen position.
 */
public final class ReviewRatingListener implements IndexListener {

    public final AppReviewSection section;

    public ReviewRatingListener(AppReviewSection section) {
        this.section = section;
    }

    @Override
    public final void onIndexChanged(int position) {

        AppReviewSection reviewSection = this.section;

        // A null section fails here with a NullPointerException before the screen starts; the
        // section's context itself is not checked.
        Objects.requireNonNull(reviewSection);
        ReviewActivity.start(reviewSection.context, position);
    }
}
