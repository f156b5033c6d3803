/*
 * Shows a horizontal strip of app reviews under a header. The constructor inflates the section
 * layout into this view and binds the header and list. showReviews then gives the header the app
 * id, parsed from a string resource, together with the response, and fills the list with the
 * response's first five reviews.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.adapter.ReviewAdapter;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.ReviewResponse;

import app.ui.listeners.ReviewRatingListener;

public class AppReviewSection extends RelativeLayout {

    @BindView(R.id.appReviewHeader)
    public AppReviewHeader appReviewHeader;

    @BindView(R.id.rvReviews)
    public RecyclerView rvReviews;

    public Context context;

    public AppReviewSection(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        inflate(getContext(), R.layout.view_app_review_section, this);
        ButterKnife.bind(this, this);
    }

    public void showReviews(ReviewResponse reviewResponse) {
        // Integer.parseInt throws NumberFormatException if the app_id string is not a plain
        // decimal integer.
        appReviewHeader.setReviewData(Integer.parseInt(context.getString(R.string.app_id)), reviewResponse);
        ReviewAdapter reviewsAdapter = new ReviewAdapter(reviewResponse.getFirstFiveReview(), new ReviewRatingListener(this));
        // Orientation 0 is LinearLayoutManager.HORIZONTAL. Each call installs a new layout manager
        // and adapter, replacing the earlier ones.
        rvReviews.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        rvReviews.setAdapter(reviewsAdapter);
    }
}
