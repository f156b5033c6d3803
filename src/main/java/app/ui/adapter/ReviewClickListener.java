/*
 * Forwards a tap on a review row to the binding ReviewAdapter's itemClickListener as
 * onIndexChanged. It passes the row's adapter position as read at tap time rather than at bind
 * time.
 */
package app.ui.adapter;

import android.view.View;

import com.evvitra.guide.adapter.ReviewAdapter;

public final class ReviewClickListener implements View.OnClickListener {
    public final ReviewAdapter.ReviewViewHolder holder;

    @Override
    public final void onClick(View view) {
        ReviewAdapter.ReviewViewHolder reviewViewHolder = holder;
        ((ReviewAdapter) reviewViewHolder.getBindingAdapter()).itemClickListener.onIndexChanged(reviewViewHolder.getAdapterPosition());
    }

    public ReviewClickListener(ReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.holder = reviewViewHolder;
    }
}
