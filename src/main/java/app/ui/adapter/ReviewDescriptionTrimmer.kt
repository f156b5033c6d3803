/*
 * Shortens a review description to a fixed number of lines and ends it with a bold, tappable
 * read-more link. It reads lineCount and the layout's line ends, so it only works once posted to
 * the text view after layout. Tapping the link collapses the adapter's previously selected review,
 * toggles this review's expanded flag, refreshes both rows and records this row as the selection.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.evvitra.guide.maui.R
import com.evvitra.guide.model.AppReview
import com.evvitra.guide.view.TypefaceTextView

class ReviewDescriptionTrimmer(
    val holder: ReviewAdapter2.ReviewViewHolder,
    val tvReviewDesc: TypefaceTextView,
    val review: AppReview
) : Runnable {

    override fun run() {
        // The link is added when the text overflows the short limit, or when a developer comment
        // exists even though the text fits, so that comment can be reached by expanding.
        if (tvReviewDesc.lineCount > holder.SHORT_DESCRIPTION || !TextUtils.isEmpty(review.developerComment)) {
            tvReviewDesc.maxLines = holder.SHORT_DESCRIPTION

            val expandingString =  holder.itemView.context.getString(R.string.read_more)
            val ssb = "  $expandingString"
            val nextLine = "...$ssb"
            // Cut the text to leave room for the ellipsis and the read-more link
            val text =
                if (tvReviewDesc.lineCount > holder.SHORT_DESCRIPTION || TextUtils.isEmpty(review.developerComment)) {
                    // If the link text is 9 characters, nextLine is 14. A visible line end of 120
                    // keeps 103 characters, and appending nextLine gives 117. Shorter visible lines
                    // keep nothing before nextLine.
                    val lineEndIndex = tvReviewDesc.layout.getLineVisibleEnd(holder.SHORT_DESCRIPTION - 1)
                    tvReviewDesc.text.toString().substring(0, (lineEndIndex - nextLine.length - 3).coerceAtLeast(0)) + nextLine
                } else {
                    // A text shorter than that margin is kept whole.
                    val cut = tvReviewDesc.text.length - nextLine.length - 3
                    (if (cut > 0) tvReviewDesc.text.toString().substring(0, cut) else tvReviewDesc.text.toString()) + nextLine
                }

            val myClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A selectedPosition of -1 means no row has been selected yet, so there is
                    // nothing to collapse.
                    if (holder.adapter.selectedPosition != -1) {
                        holder.adapter.reviews[holder.adapter.selectedPosition].isExpanded = false
                        holder.adapter.updateItem(holder.adapter.selectedPosition)
                    }
                    review.isExpanded = !review.isExpanded
                    holder.adapter.updateItem(holder.adapterPosition)
                    // Storing the selection last lets the next tap on any row collapse this one
                    // first.
                    holder.adapter.selectedPosition = holder.adapterPosition
                }

                // ClickableSpan's base drawing takes its color from ds.linkColor, so the color has
                // to be set before super runs.
                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.colorPrimaryDark
                    )
                    super.updateDrawState(ds)
                }
            }
            // Both spans share one range, the link text's position in the trimmed text, so those
            // characters are bold and take taps.
            SpannableString(text).also { spannableString ->
                spannableString.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(expandingString), text.indexOf(expandingString) +
                    expandingString.length, 0)
                spannableString.setSpan(myClickableSpan, text.indexOf(expandingString), text.indexOf(expandingString) +
                    expandingString.length, 0)

                // Without LinkMovementMethod the text view does not pass touches to a
                // ClickableSpan and the link would not respond.
                tvReviewDesc.movementMethod = LinkMovementMethod.getInstance()
                tvReviewDesc.text = spannableString
            }
        }
    }

}
