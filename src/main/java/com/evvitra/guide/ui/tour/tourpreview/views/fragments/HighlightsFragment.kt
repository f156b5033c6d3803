/*
 * Shows a tour's highlights as a filterable list with a horizontal category bar and a search
 * field. onViewCreated calls refresh, which builds the category list, marks bookmarks and wires
 * the search controls, and the presenter then calls showHighlightTypes and showHighlights to build
 * the two adapters. The chosen category, the typed search text and location updates all act on the
 * one item adapter. Each of them checks that the adapter is initialized because they can arrive
 * before showHighlights. The item adapter reports back through onFlagChanged to toggle the empty
 * view.
 */
package com.evvitra.guide.ui.tour.tourpreview.views.fragments

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.model.LatLng
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.HighlightType
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocationInterface
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity
import app.callback.FlagListener
import app.util.AppUtils
import app.common2.AppConstants as Constants
import app.base.BaseActivity2
import app.map.tourpreview.TourPreviewBaseFragment
import app.tour.preview.presenter.HighlightBookmarkPresenter
import app.tour.preview.view.HighlightsView
import app.ui.adapter.HighlightCategoryAdapter
import app.ui.adapter.HighlightItemAdapter
import app.ui.adapter.ItemAdapter
import kotlinx.android.synthetic.main.fragment_highlight.*

class HighlightsFragment : TourPreviewBaseFragment<HighlightBookmarkPresenter>(), HighlightsView, LocationListener,
    FlagListener {
    // Title of the chosen category, or null when index 0 or 1 is selected; refreshHighlights
    // applies it again.
    var selectedCategory: String? = null
    lateinit var highlightItemAdapter: HighlightItemAdapter

    fun refreshHighlights() {
        // Without a presenter, the host activity is closed instead of refreshing.
        if(presenter == null) {
            (baseActivity as TourPreviewActivity).finish()
            return
        }
        presenter!!.markBookmarks()
        selectedCategory?.let { if (hasHighlightItemAdapter()) highlightItemAdapter.setSearchQuery(it) }
    }

    override fun refresh() {
        val allHighLightCategories = presenter!!.highlights.allHighLightCategories
        if (allHighLightCategories != null) {
            // Order matters: index 0 opens the search bar, indexes 0 and 1 set no category, and
            // each entry from index 2 on filters by its title, as handled in showHighlightTypes.
            val categories = ArrayList<HighlightType>()
            categories.add(HighlightType(Constants.HIGHLIGHT_ALL))
            categories.add(HighlightType(Constants.HIGHLIGHT_NOTES))
            categories.add(HighlightType("Bookmark"))
            categories.addAll(presenter!!.highlights.allHighLightCategories)
            presenter!!.view.showHighlightTypes(categories)
        } else {
            // While the categories are not loaded yet, the category bar is hidden.
            presenter!!.view.showProgress()
        }
        presenter!!.markBookmarks()
        // Closing search moves the selection to index 1, redraws the old and new rows, and swaps
        // the search bar back for the category bar.
        searchClose.setOnClickListener {
            highlightTypeAdapter.apply {
                notifyItemChanged(selectedIndex)
                selectedIndex = 1
                notifyItemChanged(selectedIndex)
            }
            toggleSearch(false)
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (this@HighlightsFragment::highlightItemAdapter.isInitialized)
                    highlightItemAdapter.filter.filter(s)
            }
        })
        // Gaining focus shows the keyboard and calls expandSheetIfCollapsed on the host. Losing
        // focus hides the keyboard and clears the text, which the watcher above applies as an
        // empty filter.
        etSearch.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {

                val imm = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                (baseActivity as TourPreviewActivity).expandSheetIfCollapsed()
            } else {
                AppUtils.hideKeyboard(baseActivity, v)
                etSearch.text?.clear()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refresh runs here because it uses views from the inflated layout.
        presenter!!.view.refresh()
    }

    override fun createPresenter(): HighlightBookmarkPresenter =
        HighlightBookmarkPresenter(tour.tourMenu.tourHighlight, prefs)

    /**
     * show all highlights of tour on list
     */
    override fun showHighlights(highlightList: ArrayList<TourHighlightItem>) {
        highlightItemAdapter=HighlightItemAdapter(highlightList,Constants.HIGHLIGHT_FRAGMENT)
        // The adapter reports through onFlagChanged.
        highlightItemAdapter.filterListener=this
        highlightItemAdapter.listener =
            object : ItemAdapter.OnItemClickListener<Any> {
                override fun onItemClick(item: Any?) {
                    // The clicked item must be a TourLocationInterface, and it opens that
                    // location's screen for this tour.
                    baseActivity.launchActivity(
                        TourLocationActivity.IntentFactory.createIntent(
                            requireActivity(),
                            tourId,
                            item as TourLocationInterface,
                            false
                        )
                    )
                }
            }
        rvHighlights.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        rvHighlights.adapter = highlightItemAdapter
        rvHighlights.setNestedScrollingEnabled(true)
        // The list starts sorted by distance from the last known location when one exists, and
        // onLocationChanged sorts it again later.
        BaseActivity2.lastLocation?.let { location ->
            highlightItemAdapter.sortByDistance(
                LatLng(
                    location.latitude,
                    location.longitude
                )
            )
        }
    }

    /**
     * call back after highlights cleared
     */
    fun onHighlightsCleared() {

    }

    lateinit var highlightTypeAdapter: HighlightCategoryAdapter

    /**
     * True once showHighlights has built the item adapter.
     */
    fun hasHighlightItemAdapter(): Boolean = ::highlightItemAdapter.isInitialized

    // Returns null before the view is created or after it is destroyed.
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    // Shows one of the search bar and the category bar and hides the other; the focus change
    // starts the keyboard handling set up in refresh.
    fun toggleSearch(show:Boolean)
    {
        rvHighlightType.visibility=if(show) View.GONE else View.VISIBLE
        rlSearch.visibility=if(show)View.VISIBLE else View.GONE
        if(show)
            etSearch.requestFocus()
        else
            etSearch.clearFocus()

    }
    override fun showProgress() {
        rvHighlightType.visibility=View.GONE
    }

    override fun showHighlightTypes(highlightCategories: ArrayList<HighlightType>) {
        highlightTypeAdapter=HighlightCategoryAdapter(highlightCategories) {
            if(it == 0) {
                toggleSearch(true)
            }
            // With the three fixed entries in front of the presenter's categories, tapping index 3
            // filters by the title of the first presenter category.
            val type: String? = if(it == 0 || it == 1) null else highlightCategories[it].title
            this.selectedCategory = type
            if (hasHighlightItemAdapter())
                highlightItemAdapter.setSearchQuery(selectedCategory)
        }
        rvHighlightType.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = highlightTypeAdapter
            isNestedScrollingEnabled = false
        }
    }

    override fun showEmptyState(show: Boolean) {
        empty_view.visibility = if(show) View.VISIBLE else View.GONE
    }

    // Inflated without attaching, because the framework adds the fragment's view to the container
    // itself.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_highlight, container, false)

    companion object {
        val defaultPosition = 0
    }

    override fun onLocationChanged(location: Location?) {
        // Updates that come before showHighlights or carry no location are ignored.
        if (this::highlightItemAdapter.isInitialized && location != null)
            highlightItemAdapter.sortByDistance(LatLng(location.latitude,location.longitude))
    }

    override fun onFlagChanged(flag: Boolean) {
        // Acts only while isDataLoaded is false: a true flag hides the empty view and a false one
        // shows it.
        if(!isDataLoaded)
            empty_view.visibility = if(flag) View.GONE else View.VISIBLE
    }
}
