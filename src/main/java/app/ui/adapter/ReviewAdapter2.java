/*
 * Shows a list of app reviews that can end with a loading row: addLoaderItem appends a blank
 * AppReview and sets showLoader, after which the last position uses the loader layout instead of a
 * review. Review rows bind user name, rating, date and message. A collapsed review posts a
 * ReviewDescriptionTrimmer to shorten its text, while an expanded one animates to show the full
 * message and any developer response. updateItem rebinds a single row, so toggling a review's
 * expanded flag and then calling it switches the row between those two states.
 */
package app.ui.adapter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import app.common2.DateUtils;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppReview;
import com.evvitra.guide.view.TypefaceTextView;

import app.shared.view.inflate.ViewInflater;

import java.util.Date;
import java.util.List;

/**
 * Bind Review to the respective layout, also includes the ViewHolder for the same
 */
public final class ReviewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int loaderViewType = 1;
    public final List<AppReview> reviews;
    public int selectedPosition = -1;
    public boolean showLoader;

    public ReviewAdapter2(List<AppReview> reviewList) {
        reviews = reviewList;
    }

    @Override
    public int getItemViewType(int position) {
        // The loader type applies only to the last position and only while showLoader is set. For
        // example, with 10 reviews plus the placeholder, size is 11 and position 10 is the loader.
        return (position == reviews.size() - 1 && showLoader) ? loaderViewType : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = ViewInflater.inflate(parent, R.layout.item_app_review, parent, false);
            return new ReviewViewHolder(view);
        } else if (viewType == loaderViewType) {
            View view = ViewInflater.inflate(parent, R.layout.item_loader, parent, false);
            return new LoaderViewHolder(view);
        } else {
            // Only 0 and loaderViewType are ever produced by getItemViewType.
            throw new IllegalArgumentException("Invalid view type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same test as getItemViewType, so the holder cast matches the holder created for
        // that position; the loader row has nothing to bind.
        if (position == reviews.size() - 1 && showLoader) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
        } else {
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            AppReview appReview = reviews.get(position);

            reviewViewHolder.bind(appReview);
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public final void addLoaderItem() {
        showLoader = true;
        // The placeholder keeps reviews.size() equal to the row count, so the loader occupies a
        // real index.
        AppReview appReview = new AppReview();
        reviews.add(appReview);
        notifyItemRangeInserted(reviews.size() - 1, 1);
    }

    /** Rebinds the row at the position, e.g. after its review was expanded or collapsed. */
    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    public final class ReviewViewHolder extends RecyclerView.ViewHolder {

        // Lines a collapsed review shows; fixed at 4 for every review row.
        public final int SHORT_DESCRIPTION;
        public final ReviewAdapter2 adapter = ReviewAdapter2.this;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            SHORT_DESCRIPTION = 4;
        }

        public final void bind(final AppReview appReview) {
            TypefaceTextView tvReviewTitle = (TypefaceTextView) itemView.findViewById(R.id.tvReviewTitle);
            tvReviewTitle.setText(appReview.getUsername());
            AppCompatRatingBar rbRating = (AppCompatRatingBar) itemView.findViewById(R.id.rbRating);
            rbRating.setRating(appReview.getRating());
            TypefaceTextView tvReviewTime = (TypefaceTextView) itemView.findViewById(R.id.tvReviewTime);
            // Multiplies by 1000L to turn the stored seconds into the milliseconds Date expects,
            // in long arithmetic.
            tvReviewTime.setText(DateUtils.DATE_FORMAT.format(new Date(appReview.getDate() * 1000L)));
            String fullText = appReview.getMessage();
            final TypefaceTextView tvReviewDesc = (TypefaceTextView) itemView.findViewById(R.id.tvReviewDesc);
            tvReviewDesc.setText(fullText);

            if (!appReview.isExpanded()) {

                // Deferred with post so the trimmer runs later on the UI thread, after the full
                // text set above is already in the view.
                tvReviewDesc.post(new ReviewDescriptionTrimmer(this,tvReviewDesc,appReview));

                RelativeLayout rlDevResLayout = (RelativeLayout) itemView.findViewById(R.id.rlDeveloperResponse);
                rlDevResLayout.setVisibility(View.GONE);

            } else {
                // Animates maxLines up to 500 over one second, so the text grows to its full
                // length instead of jumping.
                ObjectAnimator anim = ObjectAnimator.ofInt(tvReviewDesc, "maxLines", 500);
                anim.setDuration(1000).start();

                // The developer response block is shown only when the review has a non-empty
                // comment.
                if (!TextUtils.isEmpty(appReview.getDeveloperComment())) {
                    RelativeLayout rlDevResLayout = (RelativeLayout) itemView.findViewById(R.id.rlDeveloperResponse);
                    rlDevResLayout.setVisibility(View.VISIBLE);
                    TypefaceTextView tvDevResText = (TypefaceTextView) itemView.findViewById(R.id.tvDevReviewDesc);
                    tvDevResText.setText(appReview.getDeveloperComment());
                }
            }
        }
    }

    public final class LoaderViewHolder extends RecyclerView.ViewHolder {

        public LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
