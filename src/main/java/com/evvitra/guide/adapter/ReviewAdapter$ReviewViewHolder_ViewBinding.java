package com.evvitra.guide.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import w.b.c;

/**
 * Binds the review card views by id with type checks; a missing id makes binding fail.
 */
public class ReviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder
{
    public ReviewAdapter$ReviewViewHolder_ViewBinding(ReviewAdapter.ReviewViewHolder target, View source)
    {
        target.tvReviewDesc = c.a(c.b(source, R.id.tvReviewDesc, "field 'tvReviewDesc'"), R.id.tvReviewDesc, "field 'tvReviewDesc'", TextView.class);
        target.tvReviewTitle = c.a(c.b(source, R.id.tvReviewTitle, "field 'tvReviewTitle'"), R.id.tvReviewTitle, "field 'tvReviewTitle'", TextView.class);
        target.rbRatingBar = c.a(c.b(source, R.id.rbRating, "field 'rbRatingBar'"), R.id.rbRating, "field 'rbRatingBar'", AppCompatRatingBar.class);
        target.tvReviewTime = c.a(c.b(source, R.id.tvReviewTime, "field 'tvReviewTime'"), R.id.tvReviewTime, "field 'tvReviewTime'", TextView.class);

    }

}
