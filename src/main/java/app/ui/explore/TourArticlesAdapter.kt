/*
 * Lists tour buttons as horizontal cards, each with a background image and a title, and hides any
 * button whose tour menu has no related articles. It receives the full tour-button list and
 * filters at bind time by giving empty entries zero size instead of removing them from items. Each
 * card's clicks go to its holder, which serves as the click listener.
 */
package app.ui.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ItemAdapter
import app.util.AppUtils
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourButton

class TourArticlesAdapter(tourList: ArrayList<TourButton>) : ItemAdapter<TourButton, TourArticlesAdapter.RelatedArticleHolder>(tourList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedArticleHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tour_releted_article, parent, false)
        return RelatedArticleHolder(rootView)
    }

    override fun onBindViewHolder(holder: RelatedArticleHolder, position: Int) {
        val exploreItem = items[position]
        AppUtils.loadImage(
            holder.itemView.context,
            exploreItem.backgroundImage,
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivTourArticle), R.color.gray3
        )
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvTourTitle)!!.text = exploreItem.title
        // The holder itself is the click listener, so clicks route through ItemAdapter's holder
        // handling.
        holder.itemView.setOnClickListener(holder)
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // GONE plus zero width and height makes the card take no space in the row; a null anywhere
        // in the menu chain counts as empty.
        if (exploreItem.tourMenu?.tourPreview?.tourRelatedArticle.isNullOrEmpty()) {
            holder.itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        } else {
            // Restores the size and visibility because a recycled holder may carry the zeroed
            // values from an earlier hidden bind.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.visibility = View.VISIBLE
        }
    }

    inner class RelatedArticleHolder(itemView: View) : ItemAdapter<TourButton, RelatedArticleHolder>.ItemViewHolder(itemView)
}
