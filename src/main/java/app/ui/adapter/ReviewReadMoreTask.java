/*
 * Truncates a review's description text view and appends an underlined, bold, tappable read-more
 * label. It reads the view's line count and layout, so it must run after the text view has been
 * laid out. Truncation happens when the text needs more than five lines or the review has a
 * developer comment; otherwise the text is left as it is.
 */
package app.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.evvitra.guide.adapter.ReviewAdapter;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppReview;

public final class ReviewReadMoreTask implements Runnable {
    public final ReviewAdapter.ReviewViewHolder holder;
    public final AppReview review;

    @Override
    public final void run() {
        ReviewAdapter.ReviewViewHolder reviewViewHolder = holder;
        AppReview appReview = review;
        if (reviewViewHolder.tvReviewDesc.getLineCount() > 5 || !TextUtils.isEmpty(appReview.getDeveloperComment())) {
            reviewViewHolder.tvReviewDesc.setMaxLines(5);
            String readMore = reviewViewHolder.itemView.getContext().getString(R.string.read_more);
            String suffixString = "  " + readMore;
            String snippetString;
            // The cut point is the visible end of the fifth line (index 4) minus the suffix length
            // and six more characters, clamped at 0. Example: a visible end of 300 with an
            // 11-character suffix cuts at 283.
            if (reviewViewHolder.tvReviewDesc.getLineCount() > 5 || TextUtils.isEmpty(appReview.getDeveloperComment())) {
                snippetString = reviewViewHolder.tvReviewDesc.getText().toString().substring(0, Math.max(0, reviewViewHolder.tvReviewDesc.getLayout().getLineVisibleEnd(4) - suffixString.length() - 6)) + "..." + suffixString;
            } else {
                // The text fits but a developer comment exists, so the cut is taken back from the
                // full length by the same margin.
                // A text shorter than that margin is kept whole.
                String text = reviewViewHolder.tvReviewDesc.getText().toString();
                int cut = (text.length() - suffixString.length()) - 6;
                snippetString = (cut > 0 ? text.substring(0, cut) : text) + "..." + suffixString;
            }
            SpannableString spannableString = new SpannableString(snippetString);
            int indexOfSubstring = snippetString.indexOf(readMore);
            // The spans cover the first occurrence of the label in the final string. StyleSpan(1)
            // is Typeface.BOLD.
            spannableString.setSpan(new UnderlineSpan(), indexOfSubstring, readMore.length() + indexOfSubstring, 0);
            spannableString.setSpan(new StyleSpan(1), indexOfSubstring, readMore.length() + indexOfSubstring, 0);
            spannableString.setSpan(new ReviewLinkSpan(reviewViewHolder), indexOfSubstring, readMore.length() + indexOfSubstring, 0);
            // LinkMovementMethod is what routes taps on the text to its clickable spans.
            reviewViewHolder.tvReviewDesc.setMovementMethod(LinkMovementMethod.getInstance());
            reviewViewHolder.tvReviewDesc.setText(spannableString);
        }
    }

    public ReviewReadMoreTask(ReviewAdapter.ReviewViewHolder reviewViewHolder, AppReview appReview) {
        this.holder = reviewViewHolder;
        this.review = appReview;
    }
}
