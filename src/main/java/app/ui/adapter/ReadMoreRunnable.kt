/*
 * Turns a tour stop description that runs past its line limit into shortened text ending in an
 * underlined, bold, clickable read-more link. `holder.viewType` serves as the line limit. Tapping
 * the link collapses the adapter's previously expanded stop, toggles this stop's expanded flag and
 * notifies the adapter so both rows rebind. The text view must already have a layout when `run`
 * executes.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourStopGroupItem
import com.evvitra.guide.view.TypefaceTextView

class ReadMoreRunnable(
  private val holder: TourStopAdapter.TourStopViewHolder,
  private val tvStopDesc: TypefaceTextView,
  private val stopItem: TourStopGroupItem
) : Runnable {

  override fun run() {
    if (tvStopDesc.lineCount > holder.viewType) {
      // Character offset where the last allowed line ends; the index is `viewType - 1` because
      // layout line indices start at 0.
      val lineEnd: Int = tvStopDesc.layout.getLineVisibleEnd(holder.viewType - 1)
      tvStopDesc.maxLines = holder.viewType
      val seeMore = holder.itemView.context.getString(R.string.read_more)

      val readMore: String =
        "  $seeMore"
      val text: String = tvStopDesc.text.toString()
      // Leaves room for the ellipsis and the link, plus 6 characters of slack. For example,
      // `lineEnd` 120 with an 11-character `readMore` cuts at 103, giving 103 + 3 + 11 = 117
      // characters. `coerceAtLeast(0)` prevents a negative end index on short lines.
      val newCut = (text.substring(
        0, (lineEnd - readMore.length - 6).coerceAtLeast(0)
      ) + "..." + readMore)
      val ss = SpannableString(newCut)
      val readMoreIndex = newCut.indexOf(seeMore)
      ss.setSpan(
        UnderlineSpan(),
        readMoreIndex,
        readMoreIndex + seeMore.length,
        0
      )
      ss.setSpan(
        StyleSpan(Typeface.BOLD),
        readMoreIndex,
        readMoreIndex + seeMore.length,
        0
      )
      ss.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          val tourStopAdapter = holder.adapter
          val prevExpanded: Int = tourStopAdapter.expandedPosition
          if (prevExpanded != -1) {
            (tourStopAdapter.getItem(prevExpanded) as TourStopGroupItem).setExpanded(false)
            holder.adapter.notifyItemChanged(tourStopAdapter.expandedPosition)
          }
          stopItem.setExpanded(!stopItem.isExpanded)
          holder.adapter.notifyItemChanged(holder.adapterPosition)
          holder.adapter.expandedPosition = holder.adapterPosition
        }

        override fun updateDrawState(ds: TextPaint) {
          // `linkColor` is set before `super` because `ClickableSpan`'s default drawing copies
          // `linkColor` into the text colour.
          ds.linkColor = ContextCompat.getColor(holder.itemView.context, R.color.colorPrimaryDark)
          super.updateDrawState(ds)
        }
      }, readMoreIndex, readMoreIndex + seeMore.length, 0)
      tvStopDesc.movementMethod = LinkMovementMethod.getInstance()
      tvStopDesc.text = ss
    }
  }
}
