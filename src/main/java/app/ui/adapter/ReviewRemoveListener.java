/*
 * When its view is tapped, sends the row's adapter position to the binding ReviewAdapter's
 * itemClickListener through onIndexChanged.
 */
package app.ui.adapter;

import android.view.View;

import com.evvitra.guide.adapter.ReviewAdapter;

public final class ReviewRemoveListener implements View.OnClickListener {
    public final ReviewAdapter.ReviewViewHolder holder;

    @Override
    public final void onClick(View view) {
        ReviewAdapter.ReviewViewHolder reviewViewHolder = holder;
        // -1 means the row has no adapter position, for example while it is being removed, so
        // nothing is sent.
        if (-1 != reviewViewHolder.getAdapterPosition()) {
            ((ReviewAdapter) reviewViewHolder.getBindingAdapter()).itemClickListener.onIndexChanged(reviewViewHolder.getAdapterPosition());
        }
    }

    public ReviewRemoveListener(ReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.holder = reviewViewHolder;
    }
}
