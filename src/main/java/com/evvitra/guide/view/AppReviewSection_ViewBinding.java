/*
 * Binds an AppReviewSection to its inflated views. It finds the header and the review list in
 * source and casts them to their types; findRequiredView throws if an id is absent. It also wires
 * the all-reviews row so a click opens ReviewActivity through the target's context. unbind does
 * nothing, so the fields and the click listener stay attached.
 */
package com.evvitra.guide.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.review.views.ReviewActivity;

public class AppReviewSection_ViewBinding implements Unbinder {
  public View allReviewsView;

  public AppReviewSection_ViewBinding(final AppReviewSection target, View source) {
    target.appReviewHeader = Utils.castView(Utils.findRequiredView(source, R.id.appReviewHeader, "field 'appReviewHeader'"), R.id.appReviewHeader, "field 'appReviewHeader'", AppReviewHeader.class);
    target.rvReviews = Utils.castView(Utils.findRequiredView(source, R.id.rvReviews, "field 'rvReviews'"), R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    allReviewsView = Utils.findRequiredView(source, R.id.llAllReviews, "method 'onClickAllReviews'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled.
    allReviewsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ReviewActivity.start(target.context, -1);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
