/*
 * Binds tour-stop group items into rows inflated from item_tour_stop, showing image, like count,
 * position number, title, plain-text description, area name, audio button and bookmark icon. All
 * binding happens in the payload overload: any non-empty payload refreshes only the audio button,
 * while an empty payload list rebinds the whole row. The description is either handed to
 * ReadMoreRunnable, posted so it runs after layout, or animated open when the item is expanded.
 * Clicks on the audio button, bookmark icon and row go to listeners created on each full bind.
 */
package app.ui.adapter

import android.animation.ObjectAnimator
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import app.util.AppUtils
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.PreviewAudio
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourStopGroupItem
import com.evvitra.guide.view.TypefaceTextView

class TourStopAdapter(
    layoutRes: Int,
    objects: List<TourStopGroupItem>,
    val audioListener: (position: Int) -> Unit,
    val onBookmarkListener: (highlight: TourHighlightItem, position: Int) -> Unit
) : ItemAdapter<TourStopGroupItem, TourStopAdapter.TourStopViewHolder>(objects) {

    /**
     * Exposes the outer adapter so listeners that only receive the holder can reach adapter state.
     */
    inner class TourStopViewHolder(itemVieww: View) : ItemViewHolder(itemVieww) {
        val viewType = 3
        val adapter: TourStopAdapter get() = this@TourStopAdapter
        /**
         * Status 3 shows the stop icon with the progress bar visible, 1 shows pause, 0 and 2 show
         * play with the bar hidden; any other code leaves both views unchanged.
         */
        fun updateAudioState(previewAudio: PreviewAudio) {
            when (previewAudio.status) {
                3 -> {
                    itemView.findViewById<AppCompatImageView>(R.id.btnPlayAudio)!!.setImageResource(R.drawable.ic_stop)
                    itemView.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
                }
                1 -> {
                    itemView.findViewById<AppCompatImageView>(R.id.btnPlayAudio)!!.setImageResource(R.drawable.ic_pause)
                    itemView.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                }
                0,
                2 -> {
                    itemView.findViewById<AppCompatImageView>(R.id.btnPlayAudio)!!.setImageResource(R.drawable.ic_play)
                    itemView.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                }
            }

        }
    }

    var expandedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourStopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tour_stop, parent, false)
        return TourStopViewHolder(view)
    }

    override fun onBindViewHolder(holder: TourStopViewHolder, position: Int) {
        // Binding is done in the overload that takes payloads.
    }

    override fun onBindViewHolder(holder: TourStopViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payload contents are never inspected. items and previewAudio are asserted non-null, so a
        // payload bind for an item without preview audio throws.
        if (payloads.size > 0) {
            var item = items!![position].previewAudio!!
            holder.updateAudioState(item)
        } else {
            val item = getItem(position)
            holder.itemView.findViewById<TypefaceTextView>(R.id.tvLikesCount)!!.text = item.shakaCount.toString()
            item
                .tourStopGroupItemImages?.let {
                    if (it.size > 0) {
                        AppUtils.loadImage(
                            holder.itemView.context,
                            it[0].image,
                            holder.itemView.findViewById<AppCompatImageView>(R.id.ivStop)!!,
                            R.color.gray3
                        )
                    }
                }

            // The number is one-based: adapter position 0 is passed to index_dot as 1.
            holder.itemView.findViewById<TypefaceTextView>(R.id.tvNumber)!!.text = holder.itemView.context.getString(R.string.index_dot,(holder.adapterPosition + 1))
            holder.itemView.findViewById<TypefaceTextView>(R.id.tvStopTitle)!!.text = item.title
            // Html.fromHtml strips the markup and trim drops surrounding whitespace, so the view
            // shows plain text.
            val desc = Html.fromHtml(item.description).toString().trim()
            holder.itemView.findViewById<TypefaceTextView>(R.id.tvStopDesc)!!.text = desc
            holder.itemView.findViewById<TypefaceTextView>(R.id.tvAreaName)!!.text = item.areaName

            holder.itemView.findViewById<AppCompatImageView>(R.id.btnPlayAudio)!!.setOnClickListener(
                ItemClickListener(
                    holder
                )
            )
            val tvStopDesc = holder.itemView.findViewById<TypefaceTextView>(R.id.tvStopDesc)!!

            // Expanded items have maxLines animated up to 500 over one second instead of being set
            // at once.
            if (!item.isExpanded) {
                tvStopDesc.post(ReadMoreRunnable(holder, tvStopDesc, item))
            } else {
                val animation: ObjectAnimator = ObjectAnimator.ofInt(
                    tvStopDesc, "maxLines", 500
                )
                animation.duration = 1000
                animation.start()
            }

            // Audio state is applied only when the item has preview audio.
            item.previewAudio?.let { holder.updateAudioState(it) }
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivBookmark)!!.setImageResource(if (item.bookMarked) R.drawable.ic_highlight_bookmark_active else R.drawable.ic_empty_highlight_bookmark)
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivBookmark)!!.setOnClickListener(
                BookmarkToggleListener(
                    holder,
                    item
                )
            )
            // The holder itself serves as the row's click listener.
            holder.itemView.setOnClickListener(holder)
        }
    }

}
