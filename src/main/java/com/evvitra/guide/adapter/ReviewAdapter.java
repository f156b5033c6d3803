/*
 * Shows AppReview entries as fixed-width cards. Each row is inflated at 82% of the screen width
 * and filled with the user name, rating, trimmed message and formatted date. A read-more task is
 * then posted to the message view, and click listeners are attached to both the message and the
 * whole row. The list is kept as passed in, and the item count reads its live size.
 */
package com.evvitra.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppReview;

import app.callback.IndexListener;
import app.common2.DateUtils;
import app.ui.adapter.ReviewClickListener;
import app.ui.adapter.ReviewReadMoreTask;
import app.ui.adapter.ReviewRemoveListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * AppReview adapter
 */

public class ReviewAdapter extends RecyclerView.Adapter {

    public final ArrayList<AppReview> reviews;
    public final IndexListener itemClickListener;


    public ReviewAdapter(ArrayList<AppReview> reviewArrayList, IndexListener itemClickListener) {
        this.reviews = reviewArrayList;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
        // The width comes from App.instance's display metrics, not from parent. On a screen 1080
        // px wide the row gets (int)(1080 * 0.82) = 885 px, because the cast drops the fraction.
        int width = App.instance.getResources().getDisplayMetrics().widthPixels;

        // inflate with a parent supplies layout params even without attaching, so getLayoutParams
        // is not null here.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = (int) (width * 0.82);
        v.setLayoutParams(layoutParams);
        return new ReviewViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder viewHolder = (ReviewViewHolder) holder;

        final AppReview reviewItem = reviews.get(position);
        viewHolder.tvReviewTitle.setText(reviewItem.getUsername());
        viewHolder.rbRatingBar.setRating(reviewItem.getRating());
        viewHolder.tvReviewDesc.setText(reviewItem.getMessage().trim());
        // getDate is treated as seconds. Multiplying by the long literal 1000L keeps the product
        // in long arithmetic, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int
        // overflow.
        viewHolder.tvReviewTime.setText(DateUtils.DATE_FORMAT.format(new Date(reviewItem.getDate() * 1000L)));
        // post queues the task on the view's UI thread to run after this bind returns, so it sees
        // the message text just set.
        viewHolder.tvReviewDesc.post(new ReviewReadMoreTask(viewHolder, reviewItem));
        viewHolder.tvReviewDesc.setOnClickListener(new ReviewClickListener(viewHolder));
        viewHolder.itemView.setOnClickListener(new ReviewRemoveListener(viewHolder));
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on each call.
        return reviews.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvReviewDesc)
        public TextView tvReviewDesc;
        @BindView(R.id.tvReviewTitle)
        public TextView tvReviewTitle;
        @BindView(R.id.rbRating)
        public AppCompatRatingBar rbRatingBar;
        @BindView(R.id.tvReviewTime)
        public TextView tvReviewTime;


        public ReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
