/*
 * Fills the four view fields of a ReviewAdapter row holder from its row view, and nulls them on
 * unbind. Each lookup fails at construction if the id is absent or its view has another class. The
 * rbRatingBar field is bound from the rbRating id.
 */
package com.evvitra.guide.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class ReviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder
{
    private ReviewAdapter.ReviewViewHolder target;

    public ReviewAdapter$ReviewViewHolder_ViewBinding(ReviewAdapter.ReviewViewHolder target, View source)
    {
        this.target = target;
        target.tvReviewDesc = Utils.castView(Utils.findRequiredView(source, R.id.tvReviewDesc, "field 'tvReviewDesc'"), R.id.tvReviewDesc, "field 'tvReviewDesc'", TextView.class);
        target.tvReviewTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvReviewTitle, "field 'tvReviewTitle'"), R.id.tvReviewTitle, "field 'tvReviewTitle'", TextView.class);
        target.rbRatingBar = Utils.castView(Utils.findRequiredView(source, R.id.rbRating, "field 'rbRatingBar'"), R.id.rbRating, "field 'rbRatingBar'", AppCompatRatingBar.class);
        target.tvReviewTime = Utils.castView(Utils.findRequiredView(source, R.id.tvReviewTime, "field 'tvReviewTime'"), R.id.tvReviewTime, "field 'tvReviewTime'", TextView.class);

    }

    @Override
    public void unbind() {
        ReviewAdapter.ReviewViewHolder target = this.target;
        // unbind works once. The cleared target makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvReviewDesc = null;
        target.tvReviewTitle = null;
        target.rbRatingBar = null;
        target.tvReviewTime = null;
    }
}
