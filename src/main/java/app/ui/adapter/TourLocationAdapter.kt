/*
 * Drives a list of tour locations headed by a search row, with rows told apart by `itemType`: 1 is
 * a location row and any other value is the search header. Binding fills each location row with
 * its image, distance, likes, order and play or lock state. Search row clicks, focus and text
 * changes go to listener objects that receive the holder. `LocationFilter` rebuilds `items` from
 * `allItems` by a case-insensitive title or keyword match and puts a header row first.
 * `setItemPlaying` keeps at most one playing row outside the chosen position highlighted.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import app.callback.FlagListener
import app.util.AppUtils
import app.util.loadImage
import com.google.android.gms.maps.model.LatLng
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.LocationListItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.ToursListHeader
import kotlinx.android.synthetic.main.item_tour_location.view.*
import kotlinx.android.synthetic.main.tour_search_item.view.*
import unnamed.LocationItemClickListener
import unnamed.LocationItemViewClickListener
import java.util.ArrayList
import java.util.Locale

class TourLocationAdapter(tourLocationList: ArrayList<LocationListItem>, private val tourId: Int) :
  ItemAdapter<LocationListItem, ItemAdapter<*, *>.ItemViewHolder>(tourLocationList), Filterable {

  /**
   * View type value that marks location rows; `onCreateViewHolder` and `onBindViewHolder` treat
   * every other type as the search header.
   */
  private val locationViewType = 1
  private var locationFilter: LocationFilter? = null
  var filterListener: FlagListener? = null
  var tourItemListener: TourItemListener? = null
  /**
   * Must be assigned before `toggleSearchMode` runs, or the `lateinit` access throws.
   */
  lateinit var keyboardEventListener: KeyboardListener
  var callback: Callback? = null

  /**
   * Must be assigned before a search row is bound.
   */
  lateinit var directionName: String
  /**
   * When null, the distance label is hidden; otherwise the distance is measured from this point to
   * each location.
   */
  var lastLocation: LatLng? = null


  override fun onBindViewHolder(holder: ItemAdapter<*, *>.ItemViewHolder, position: Int) {
    if (items[position].itemType == locationViewType) {
      val loc = holder as LocationHolder
      val tourLocation = items[position] as TourLocation

      holder.itemView.apply {
        ivLocationImage.setImageResource(R.drawable.rounded_rect_gray)
        context.loadImage(tourLocation.thumbnail, ivLocationImage, R.color.gray3)
        tvLocationName.text = tourLocation.title


        lastLocation?.let {
          // A unit preference of 2 selects the miles template and passes unit 2 to
          // `calculateDistance`; any other value selects kilometres with unit 1.
          val (format, unit) = if (Prefs.getPrefs().unitSwitch == 2) Pair(R.string.miles_templates, 2) else Pair(R.string.km_templates, 1)
          tvLocationDistance.visibility = View.VISIBLE
          tvLocationDistance.text = context.getString(
            format,
            AppUtils.calculateDistance(it, tourLocation.location.latLng, unit)
          )
        } ?: run {
          tvLocationDistance.visibility = View.GONE
        }
        tvTourLikeCount.text = tourLocation.likes.toString()
        // An order of 0 leaves the counter blank instead of formatting it.
        orderText.text = if (tourLocation.order != 0) {context.getString(R.string.about_counter_template, tourLocation.order) } else ""
        // A location with a preview counts as playable even when the tour is not purchased, which
        // shows the play button and hides the lock.
        val purchased =
          if (tourLocation.hasPreview()) true else Prefs.getPrefs().purchases.isTourPurchased(
            tourId
          )
        playButton.visibility = if (purchased) View.VISIBLE else View.GONE
        lockHolder.visibility = if (purchased) View.GONE else View.VISIBLE
        // The first argument, 0 for the lock and 1 for the play button, tells the shared listener
        // class which control was tapped.
        lockHolder.setOnClickListener(LocationItemClickListener(0, loc))
        ivPlayTourLocation.setImageResource(if (tourLocation.isPlaying) R.drawable.ic_pause_item else R.drawable.ic_play_hollow_black)
        playButton.setOnClickListener(LocationItemClickListener(1, loc))
        setOnClickListener(loc)
        if ((items[position] as TourLocation).isPlaying)
          constraintTourLocation.setBackgroundColor(
            ContextCompat.getColor(
              context,
              R.color.black_translucent6
            )
          )
        else
          constraintTourLocation.setBackgroundColor(
            ContextCompat.getColor(
              context,
              R.color.white
            )
          )
      }

    } else {
      val reHolder = holder as SearchHolder
      holder.itemView.apply {
        tvDirectionName.text = directionName
        etTourSearch.addTextChangedListener(SearchTextWatcher(reHolder))
        etTourSearch.onFocusChangeListener = SearchFocusListener(reHolder)
        // Codes 0, 1 and 2 distinguish the search button, the close icon and the text field for
        // the shared listener.
        btnSearch.setOnClickListener(LocationItemViewClickListener(0, reHolder))
        searchClose.setOnClickListener(LocationItemViewClickListener(1, reHolder))
        etTourSearch.setOnClickListener(LocationItemViewClickListener(2, reHolder))
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAdapter<*, *>.ItemViewHolder {
    return if (viewType == locationViewType) {
      val view =
        LayoutInflater.from(parent.context).inflate(R.layout.item_tour_location, parent, false)
      LocationHolder(view)
    } else {
      val view =
        LayoutInflater.from(parent.context).inflate(R.layout.tour_search_item, parent, false)
      SearchHolder(view)
    }
  }

  inner class LocationHolder(itemView: View) : ItemViewHolder(itemView) {
    val owner: TourLocationAdapter get() = this@TourLocationAdapter
  }
  inner class SearchHolder(itemView: View) : ItemViewHolder(itemView) {
    val owner: TourLocationAdapter get() = this@TourLocationAdapter
  }

  interface TourItemListener {
    fun onSearchRequested()
    fun onLocationPlay(loc: TourLocation, position: Int)
  }

  interface KeyboardListener {
    fun onKeyboardVisibilityChanged(itemView: View, flag: Boolean)
  }

  interface Callback {
    fun onDismissed()
  }

  /**
   * Switches the header between title mode and search mode. Leaving search mode also clears focus
   * and typed text, and the keyboard listener is told the new state either way.
   */
  fun toggleSearchMode(searching: Boolean, itemView: View) {
    itemView.btnSearch?.visibility = if (searching) View.INVISIBLE else View.VISIBLE
    itemView.etTourSearch?.visibility = if (searching) View.VISIBLE else View.GONE
    itemView.searchClose?.visibility = if (searching) View.VISIBLE else View.GONE
    itemView.tvDirectionName?.visibility = if (searching) View.GONE else View.VISIBLE
    if (searching) {
      itemView.etTourSearch?.requestFocus()
    } else {
      itemView.etTourSearch?.clearFocus()
      itemView.etTourSearch?.text?.clear()
    }
    keyboardEventListener.onKeyboardVisibilityChanged(itemView, searching)
  }

  fun setItemPlaying(isPlaying: Boolean, pos: Int) {

    // Starts at 1 to skip the header row at index 0. It stops at the first other playing row, so
    // it clears only one. For example, with row 3 playing and `pos` 5, row 3 is cleared and
    // refreshed, then row 5 gets the new state.
    for (i in 1 until items.size) {
      if (i != pos && (getItem(i) as TourLocation).isPlaying) {
        (getItem(i) as TourLocation).isPlaying = false
        notifyItemChanged(i)
        break
      }
    }

    (items[pos] as TourLocation).isPlaying = isPlaying
    // Refreshes only the row at `pos`.
    notifyItemRangeChanged(pos, 1, null)

  }

  override fun getItemViewType(position: Int): Int {
    return items[position].itemType
  }

  override fun getFilter(): Filter {
    // Creates the filter on first request and reuses it afterwards.
    return locationFilter ?: LocationFilter().also {
      locationFilter = it
    }
  }


  inner class LocationFilter : Filter() {

    override fun performFiltering(key: CharSequence?): FilterResults {
      val filterResults = FilterResults()
      // An empty or null key returns every item, header included. Otherwise only `TourLocation`
      // entries can match, and null titles or keywords are compared as empty text.
      val list = if (key.isNullOrEmpty()) allItems else {
        allItems.filter {
          it is TourLocation &&
              ((it.title ?: "").lowercase(Locale.getDefault()).contains(key.toString().lowercase(Locale.getDefault()))
              || (it.keywords ?: "").lowercase(Locale.getDefault()).contains(key.toString().lowercase(Locale.getDefault())))
        }
      }

      filterResults.values = list
      filterResults.count = list.size

      return filterResults
    }

    override fun publishResults(key: CharSequence?, filterResults: FilterResults) {
      // Replaces the shown list with a new one, while `allItems` stays the source for later
      // filtering.
      items = ArrayList()
      val list = filterResults.values as MutableList<LocationListItem>
      // Results without a header row get one in front
      if (list.size == 0) {
        items.add(ToursListHeader())
      } else {
        // For example, results `[loc, loc]` reach the last index without meeting a header, so
        // `items` becomes `[header, loc, loc]`. Results starting with a header stop at index 0 and
        // add nothing.
        for (i in 0 until list.size) {
          if (list[i] is ToursListHeader) break
          if (i == list.size - 1) {
            items.add(ToursListHeader())
          }
        }
      }
      items.addAll(list)
      // The flag is true only when at least one row besides the header remains.
      filterListener?.onFlagChanged(items.size > 1)
      notifyDataSetChanged()
    }
  }
}
