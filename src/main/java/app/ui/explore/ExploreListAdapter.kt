/*
 * Renders the explore tab as a RecyclerView with two row kinds chosen by each item's itemType:
 * article-group sections when itemType is 1, and a search prompt row for any other value.
 * getItemViewType returns itemType, onCreateViewHolder inflates the section or search layout from
 * it, and onBindViewHolder fills the matching holder. A section gets a title, a subtitle and a
 * horizontal article list whose adapter depends on articleGroupType. Tour-related groups list the
 * tour buttons from the app content's driving tab through TourArticlesAdapter, and other groups
 * list their own items through ExploreArticleAdapter.
 */
package app.ui.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common2.AppConstants as Constants
import app.ui.adapter.ItemAdapter
import app.ui.listeners.ArticleGroupClickListener
import app.ui.listeners.TourArticleClickListener
import com.evvitra.guide.app.App
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourButton
import com.evvitra.guide.model.explore.ExploreListItem
import com.evvitra.guide.model.explore.ExploreTabArticleGroup
import com.evvitra.guide.view.ArticleSection

class ExploreListAdapter(exploreListItem: ArrayList<ExploreListItem>) : ItemAdapter<ExploreListItem, ItemAdapter<*, *>.ItemViewHolder>(exploreListItem) {
    /**
     * Matches the itemType value of section items; every other itemType falls to the search
     * layout.
     */
    val sectionViewType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAdapter<*, *>.ItemViewHolder {
        return if (viewType == sectionViewType) {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_article_section, parent, false)
            ArticleSectionHolder(rootView)
        } else {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.article_search_item, parent, false)
            SearchHolder(rootView)
        }
    }

    override fun onBindViewHolder(holder: ItemAdapter<*, *>.ItemViewHolder, position: Int) {
        // Branches on the item's itemType rather than the holder class; the two agree because
        // getItemViewType returns the same value.
        if (items[position].itemType == sectionViewType) {
            // Smart-casts the holder; a mismatched holder throws ClassCastException.
            holder as ArticleSectionHolder
            // Items with itemType 1 must be ExploreTabArticleGroup instances, or this cast throws.
            val articleGroup = items[position] as ExploreTabArticleGroup
            val articleSection = holder.itemView.findViewById<ArticleSection>(R.id.articleGroup)!!
            val tvArticleGroupsTitle = articleSection.findCachedView(R.id.tvArticleGroupsTitle) as AppCompatTextView
            tvArticleGroupsTitle.text = articleGroup.title
            val tvArticleGroupsDetail = articleSection.findCachedView(R.id.tvArticleGroupsDetail) as AppCompatTextView
            tvArticleGroupsDetail.text = articleGroup.subTitle
            val items = articleGroup.exploreTabArticleGroupItems
            val groupType = articleGroup.articleGroupType

            // Read fresh on every bind; the cast requires the app content to hold an ArrayList of
            // tour buttons.
            val tourMenus = App.getContent().drivingTab.tourButtons as ArrayList<TourButton>

            // Tour-related groups ignore their own items and draw from the tour buttons instead,
            // with the subtitle hidden.
            if (groupType == Constants.TOUR_RELATED_ARTICLE) {
                tvArticleGroupsDetail.visibility = View.GONE
                // The flag is set on the first button whose tour menu has a non-empty
                // related-article list; a null anywhere in the menu, preview or article chain
                // counts as empty. With no tour buttons the range 0..-1 is empty, so the flag
                // stays false and the container is hidden.
                var isReleatedTourAvaiable = false
                // Every tour button, including the last, is part of this check
                for (index in 0..tourMenus.size - 1) {
                    val tourMenu = tourMenus[index].tourMenu
                    if (tourMenu?.tourPreview?.tourRelatedArticle.isNullOrEmpty().not()) {
                        isReleatedTourAvaiable = true
                        break
                    }
                }
                // The adapter receives every tour button, not just those with articles;
                // TourArticlesAdapter collapses the empty ones itself.
                if (isReleatedTourAvaiable) {
                    val rlTourArticleContainer = articleSection.findCachedView(R.id.rlArticleContainer) as RelativeLayout
                    rlTourArticleContainer.visibility = View.VISIBLE
                    articleSection.highlightAdapter = TourArticlesAdapter(tourMenus)
                    val rvArticles = articleSection.findCachedView(R.id.rvArticles) as RecyclerView
                    rvArticles.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                    val rvArticles1 = articleSection.findCachedView(R.id.rvArticles) as RecyclerView
                    rvArticles1.adapter = articleSection.highlightAdapter
                    // Set after the adapter is assigned, because the listener is attached to the
                    // adapter object stored on articleSection.
                    articleSection.highlightAdapter.listener = TourArticleClickListener<TourButton>(articleSection)
                } else {
                    val rlArticleContainer = articleSection.findCachedView(R.id.rlArticleContainer) as RelativeLayout
                    rlArticleContainer.visibility = View.GONE
                }
            } else {
                val rlArticleContainer = articleSection.findCachedView(R.id.rlArticleContainer) as RelativeLayout
                // Made visible explicitly because recycled holders may have been hidden by an
                // earlier bind.
                rlArticleContainer.visibility = View.VISIBLE
                // Non-tour groups require exploreTabArticleGroupItems to be non-null; the !!
                // throws otherwise.
                articleSection.articlesAdapter = ExploreArticleAdapter(items!!, groupType)
                val rvArticles = articleSection.findCachedView(R.id.rvArticles) as RecyclerView
                rvArticles.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                val rvArticles1 = articleSection.findCachedView(R.id.rvArticles) as RecyclerView
                rvArticles1.adapter = articleSection.articlesAdapter
                // HAND_PICK_ARTICLE and the two custom types set up a listener, with
                // CUSTOM_GROUP_ARTICLE sharing the CUSTOM_ARTICLE mode; any other type gets no
                // setup call.
                if (groupType == Constants.HAND_PICK_ARTICLE)  articleSection.setupAdapterListener(Constants.HAND_PICK_ARTICLE)
                else if (groupType == Constants.CUSTOM_ARTICLE || groupType == Constants.CUSTOM_GROUP_ARTICLE) articleSection.setupAdapterListener(
                    Constants.CUSTOM_ARTICLE
                )
            }

            // Runs after both branches and can override them: a group with null or empty items, or
            // an exact case-sensitive HIDDEN_ARTICLE type, is hidden. This holds even for a
            // tour-related group whose tour buttons have articles.
            if (articleGroup.exploreTabArticleGroupItems.isNullOrEmpty() || articleGroup.articleGroupType.equals(
                    Constants.HIDDEN_ARTICLE,
                    false
                )
            ) {
                val rlArticleContainer = articleSection.findCachedView(R.id.rlArticleContainer) as RelativeLayout
                rlArticleContainer.visibility = View.GONE
            }

            val llViewAll = articleSection.findCachedView(R.id.llViewAll) as LinearLayout
            // View all shows only for CUSTOM_ARTICLE, not CUSTOM_GROUP_ARTICLE; the click listener
            // below is attached either way.
            llViewAll.visibility = if (articleGroup.articleGroupType == Constants.CUSTOM_ARTICLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            llViewAll.setOnClickListener(ArticleGroupClickListener(articleSection, articleGroup))
        } else {
            holder as SearchHolder
            // The search row's title always comes from a fixed string resource, not from the item.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle)!!.text =
                holder.itemView.context.getString(R.string.start_planning_your_hawaii_vacation)
            holder.itemView.findViewById<LinearLayout>(R.id.llSearchView)!!
                .setOnClickListener(ArticleSearchClickListener(holder))
        }
    }

    /**
     * Feeds onCreateViewHolder, so the layout choice and the bind branch both follow itemType.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    /**
     * Adds nothing to ItemViewHolder; the two classes exist only to tell the holder kinds apart
     * for the casts in onBindViewHolder.
     */
    inner class ArticleSectionHolder(itemView: View) : ItemAdapter<ExploreListItem, ItemAdapter<*, *>.ItemViewHolder>.ItemViewHolder(itemView)
    inner class SearchHolder(itemView: View) : ItemAdapter<ExploreListItem, ItemAdapter<*, *>.ItemViewHolder>.ItemViewHolder(itemView)
}
