/*
 * Binds tour highlight items to list rows and lets the list be narrowed by a text or category
 * Filter, reordered by distance from a location, and edited by toggling bookmarks or deleting rows
 * in delete mode. The constructor's source value picks which row parts are shown: bookmark list,
 * highlight list, or any other list. Filtering always reads allItems and swaps the result into
 * items in publishResults, which also stores the constraint in currentQuery; toggleBookmark checks
 * that value to drop a row when the bookmark filter is active. Distances appear only after
 * sortByDistance has set currentLocation.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import app.analytics.EventBus
import app.analytics.SelectionState
import app.callback.FlagListener
import app.util.AppUtils
import app.common2.AppConstants
import com.google.android.gms.maps.model.LatLng
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourHighlightItem
import kotlinx.android.synthetic.main.item_highlights_v2.view.*
import java.util.Collections
import java.util.Locale

class HighlightItemAdapter(
    tourHighlight: ArrayList<TourHighlightItem>,
    private val source: String,
) :
    ItemAdapter<TourHighlightItem, HighlightItemAdapter.HighlightViewHolder>(tourHighlight),
    Filterable {

    /**
     * Told whether any rows remain after a filter is published; publishResults calls it only once
     * it has been assigned.
     */
    lateinit var filterListener: FlagListener
    private lateinit var highlightFilter: HighlightFilter
    var deleteMode = false
    /**
     * Last constraint published by the filter; toggleBookmark compares it with "Bookmark" to
     * decide whether an unbookmarked row should leave the list.
     */
    private var currentQuery: CharSequence? = null
    /**
     * Non-null switches matchSearch from free-text matching to exact category or bookmark
     * matching.
     */
    private var searchQuery: String? = null
    /**
     * Assigned only by sortByDistance; until then rows hide the distance label.
     */
    private lateinit var currentLocation: LatLng

    inner class HighlightViewHolder(itemView: View) :
        ItemAdapter<TourHighlightItem, HighlightViewHolder>.ItemViewHolder(itemView) {

        override fun onClick(v: View?) {
            super.onClick(v)
            // A click deletes only in delete mode and only while the holder still has a position;
            // the id leaves Prefs, the row leaves items, and delete mode ends once nothing is
            // left.
            if (-1 != adapterPosition && deleteMode) {
                val item = items[adapterPosition]
                val deletedId = item.id
                Prefs.getPrefs().deleteBookmarkHighlights(deletedId)
                items.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                if (items.isEmpty()) {
                    deleteMode = false
                }
            }
        }

        /**
         * It is used to add/remove bookmark
         */
        fun toggleBookmark(item: TourHighlightItem, action: Int) {
            // -1 means the holder has no adapter position, so there is no row to update.
            if (-1 == action) return
            // Sets the row at the given position to the opposite of the bound item's state, so an
            // item with bookMarked false becomes true and its id is added to Prefs; the new state
            // picks add or delete.
            val tourHighlightItem = items[action].apply { bookMarked = !item.bookMarked }
            Prefs.getPrefs().run {
                val isBookmarked = tourHighlightItem.bookMarked
                if (isBookmarked) {
                    addBookmarkHighlights(item.id)
                } else {
                    deleteBookmarkHighlights(item.id)
                    // While the Bookmark filter is shown, an item that is no longer bookmarked
                    // does not belong, so its row is removed and the listener hears false once the
                    // list is empty.
                    if (currentQuery == "Bookmark") {
                        items.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                        if (items.isEmpty()) {
                            filterListener.onFlagChanged(items.size > 0)
                        }
                    }
                }
            }
            // A full refresh redraws every bookmark icon, then the id and state are posted to
            // EventBus.
            notifyDataSetChanged()
            EventBus.postEvent(SelectionState(item.id, item.bookMarked))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_highlights_v2, parent, false)
        return HighlightViewHolder(view)
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val item = items[position]!!
        holder.run {
            val highlightPath = item.image
            AppUtils.loadImage(itemView.context, highlightPath, itemView.ivHighlightItem, R.color.gray3)
            // The distance is shown in miles when the unit switch is 2 and in kilometres
            // otherwise, using the location from sortByDistance.
            if (::currentLocation.isInitialized) {
                val unitSwitch = Prefs.getPrefs().getUnitSwitch()
                // unit type 2 selects miles, 1 kilometres
                val appUnitType = if (unitSwitch == 2) 2 else 1
                val measuringUnit =
                    if (appUnitType == 2) R.string.miles_templates else R.string.km_templates
                itemView.ivHighlightMiles.visibility = View.VISIBLE
                itemView.ivHighlightMiles.text = itemView.context.getString(
                    measuringUnit,
                    AppUtils.getDistance(currentLocation, item.location.latLng, appUnitType),
                )
            } else {
                itemView.ivHighlightMiles.visibility = View.GONE
            }
            if (item.highlightType != null) {
                itemView.tvCategory.visibility = View.VISIBLE
                itemView.tvCategory.text = item.highlightType!!.title
            } else {
                itemView.tvCategory.visibility = View.GONE
            }
            itemView.tvHighLightTitle.text = item.title
            itemView.tvShakaCount.text = item.likes.toString()
            // Bookmark lists hide the distance block and show the delete icon only in delete mode;
            // highlight lists show the bookmark button; every other source shows distances and
            // hides the bottom view.
            when (source) {
                AppConstants.FROM_BOOKMARK_LIST -> {
                    itemView.constraintMiles.visibility = View.INVISIBLE
                    itemView.viewBottom.visibility = View.VISIBLE
                    itemView.ivDeleteHighlights.visibility =
                        if (deleteMode) View.VISIBLE else View.GONE
                }
                AppConstants.FROM_HIGHLIGHT_LIST -> {
                    itemView.ivBookmark.visibility = View.VISIBLE
                    itemView.viewBottom.visibility = View.VISIBLE
                    itemView.ivBookmark.setOnClickListener {
                        toggleBookmark(item, holder.adapterPosition)
                    }
                }
                else -> {
                    itemView.constraintMiles.visibility = View.VISIBLE
                    itemView.viewBottom.visibility = View.GONE
                    itemView.ivBookmark.setOnClickListener {
                        toggleBookmark(item, holder.adapterPosition)
                    }
                }
            }
            // The holder is the row's click listener, so row taps reach onClick and can delete in
            // delete mode.
            itemView.setOnClickListener(holder)
            itemView.ivBookmark.setImageResource(
                if (item.bookMarked) {
                    R.drawable.ic_highlight_bookmark_active
                } else {
                    R.drawable.ic_bookmark_outline
                },
            )
            /**
             * This condition is applied to highlight nearby item
             */
            if (source == AppConstants.FROM_NEARBY_LIST && holder.adapterPosition == 0) {
                itemView.tvNearBy.visibility = View.VISIBLE
            } else {
                itemView.tvNearBy.visibility = View.GONE
            }
            /**
             * this condition is used to hide bottom view
             */
            if (source == AppConstants.FROM_BOOKMARK_LIST && holder.adapterPosition == items.size - 1) {
                // Runs after the when block so that it overrides the VISIBLE set there for the
                // final bookmark row.
                itemView.viewBottom.visibility = View.GONE
            }
        }
    }

    /**
     * Items are first ordered by distance in unit type 2, then sorted again with OrderComparator;
     * Collections.sort is stable, so items that OrderComparator ranks equal keep their
     * nearest-first order.
     */
    fun sortByDistance(latLng: LatLng) {
        currentLocation = latLng
        val list = items.sortedWith(
            Comparator<TourHighlightItem> { o1, o2 ->
                val o1Distance = AppUtils.getDistance(
                    currentLocation,
                    o1.location.latLng,
                    2,
                )
                val o2Distance = AppUtils.getDistance(
                    currentLocation,
                    o2.location.latLng,
                    2,
                )
                AppUtils.compareDistances(o1Distance, o2Distance)
            },
        )
        // The sorted list is a separate list from sortedWith, so clearing items before refilling
        // it leaves the sorted result intact.
        items.clear()
        Collections.sort(list, OrderComparator.INSTANCE)
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        // The filter is created on first use and reused afterwards.
        if (!::highlightFilter.isInitialized) {
            highlightFilter = HighlightFilter()
        }
        return highlightFilter
    }

    /**
     * Mainly used to filter place list based on tour highlight category type
     */
    fun setSearchQuery(getTourHighlightType: String?) {
        // Storing a non-null value before filtering puts matchSearch in category mode; null goes
        // back to text matching, and a null or empty constraint shows every item.
        searchQuery = getTourHighlightType
        filter.filter(searchQuery)
    }

    inner class HighlightFilter : Filter() {
        /**
         * Android runs this off the main thread; publishResults then applies the result on the
         * main thread.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // An empty or null constraint returns allItems as it is, with its full count.
            return if (constraint.isNullOrEmpty()) {
                filterResults.values = allItems
                filterResults.count = allItems.size
                filterResults
            } else {
                val filteredList = ArrayList<TourHighlightItem>()
                allItems
                    .filter {
                        matchSearch(it, constraint)
                    }
                    .forEach {
                        filteredList.add(it)
                    }
                filterResults.values = filteredList
                filterResults.count = filteredList.size
                filterResults
            }
        }

        /**
         * Determines whether a highlight matches the given search text by checking
         * its title and keywords.
         *
         * If the instance is currently in "search by highlight category"
         * mode (searchQuery != null), the method performs an exact category
         * match or a bookmark match.
         *
         * Otherwise, it performs a case-insensitive "contains" comparison
         * against both the title and keywords of the item.
         *
         * @param item The highlight data containing title, keywords and
         *             highlight type.
         * @param constraint The text entered by the user in the search box.
         * @return true if the item matches the query; otherwise false.
         */
        private fun matchSearch(item: TourHighlightItem, constraint: CharSequence): Boolean {
            if (searchQuery != null) {
                // For example, with a category query set, the constraint "Bookmark" keeps every
                // bookmarked item even when its category title differs.
                return if (item.highlightType?.title == constraint.toString()) {
                    true
                } else if (constraint.toString() == "Bookmark" && item.bookMarked) {
                    return true
                } else false

            }
            // Missing titles or keywords count as empty text; a constraint of "beach" matches a
            // title of "Sunset Beach" because both sides are lowercased with the default locale.
            val title = item.title ?: ""
            val keywords = item.keywords ?: ""
            return title.lowercase(Locale.getDefault())
                .contains(constraint.toString().lowercase(Locale.getDefault())) ||
                    keywords.lowercase(Locale.getDefault())
                        .contains(constraint.toString().lowercase(Locale.getDefault()))
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            // The constraint is saved together with the new items so that later bookmark toggles
            // know which filter produced the rows.
            currentQuery = constraint
            items = filterResults.values as MutableList<TourHighlightItem>
            if (::filterListener.isInitialized) {
                filterListener.onFlagChanged(items.size > 0)
            }
            notifyDataSetChanged()
        }
    }

}
