/*
 * Styles a clickable span in a review row with the colorPrimaryDark color.
 */
package app.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvitra.guide.adapter.ReviewAdapter;
import com.evvitra.guide.maui.R;

public class ReviewLinkSpan extends ClickableSpan {
    public final ReviewAdapter.ReviewViewHolder holder;

    public ReviewLinkSpan(ReviewAdapter.ReviewViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
    }

    public void updateDrawState(TextPaint ds) {
        // Set before calling super because ClickableSpan.updateDrawState colors the text with
        // ds.linkColor and underlines it.
        ds.linkColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark);
        super.updateDrawState(ds);
    }
}
