/*
 * Shows a tour's locations as a vertical list whose adapter comes from a TourLocationsPresenter.
 * It carries out the presenter's requests: scrolling, the loading state, playback, opening a
 * location and the keyboard. The direction id travels as a fragment argument from newInstance and
 * is read back when the presenter is made. After the view is created, refresh registers the
 * fragment with the host and has the presenter set up the adapter, which showDialog wires into the
 * RecyclerView. Location updates and Otto player events go on to the presenter, and views are
 * found through a per-id cache that is emptied with the view.
 */
package app.map.tourpreview

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.ViewStateHolder
import app.util.AppUtils
import app.sync.CheckpointSync
import app.tour.base.BaseActivity
import app.tour.preview.presenter.TourLocationsPresenter
import app.tour.preview.view.TourPreviewView
import app.ui.adapter.TourLocationAdapter
import com.google.android.gms.location.LocationListener
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity
import com.squareup.otto.Subscribe

class TourLocationsFragment : TourPreviewBaseFragment<TourLocationsPresenter>(), TourPreviewView, BaseActivity.TourPreviewView, LocationListener {

    /**
     * Index of the first visible row, updated on every onScrolled call, including the
     * zero-distance ones.
     */
    var firstVisiblePosition: Int = 0
    /**
     * Created in showDialog, so setPageIndex throws if it runs before the lateinit is set.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Maps a layout id to its view. It is emptied in onDestroyView so that views from a destroyed
     * layout are not returned after the view is recreated.
     */
    val viewCache = HashMap<Int, View>()

    fun onRetry() {
        presenter.setupAdapter()
    }

    override fun setPageIndex(pageIndex: Int) {
        // Scrolls smoothly to pageIndex and snaps that row to the top of the list, not just into
        // view.
        layoutManager.startSmoothScroll(object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }.apply { targetPosition = pageIndex })
    }

    override fun onLocationChanged(location: Location) {
        presenter.onLocationChanged(location)
    }

    override fun setLoading(loading: Boolean) {
        // Once data is loaded the empty view is left alone; before that it is hidden while loading
        // and shown when loading ends.
        if (!isDataLoaded) {
            (findViewCached(R.id.empty_view) as ConstraintLayout).visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    override fun showDialog(tourLocationsAdapter: TourLocationAdapter) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (findViewCached(R.id.rvToursList) as RecyclerView).layoutManager = layoutManager
        (findViewCached(R.id.rvToursList) as RecyclerView).adapter = tourLocationsAdapter
        ((findViewCached(R.id.rvToursList) as RecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false;
         (findViewCached(R.id.rvToursList) as RecyclerView).setNestedScrollingEnabled(true)
         (findViewCached(R.id.rvToursList) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // RecyclerView also calls onScrolled with zero distance after a layout pass; those
                // calls only update the position.
                if (dy == 0) return
                // Hides the keyboard when the list moves toward later rows (dy > 0) and is no
                // longer at its top. For example, scrolling 30px down from the first row gives dy
                // = 30, and the list can then scroll back up.
                if (recyclerView.canScrollVertically(-1) && dy > 0) {
                    AppUtils.hideKeyboard(baseActivity, view)
                }
            }
        })
    }

    override fun playLocation(tourLocation: TourLocation) {
        with(baseActivity) {
            launchActivity(TourLocationActivity.IntentFactory.createIntent(this, tourId, tourLocation, true))
        }
    }

    override fun refresh() {
        baseActivity.registerTourPreviewView(this)
        presenter.setupAdapter()
    }

    fun onRefresh() {
        presenter.setupAdapter()
    }

    override fun showOverlay(overlayHostView: View, showKeyboard: Boolean) {
        if (showKeyboard) {
            (baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            (baseActivity as TourPreviewActivity).expandSheetIfCollapsed()
        } else {
            AppUtils.hideKeyboard(baseActivity, overlayHostView)
        }
    }

    override fun close() {}

    override fun createPresenter(): TourLocationsPresenter {
        // Reads the value that newInstance stored. A fragment made without arguments throws here,
        // and the value replaces the directionId that onAttach took from the host.
        val args : Int? = arguments?.getInt("com.evvitra.guide.extra.direction.id")
        directionId = args!!
        return TourLocationsPresenter(tourPreview, args, tourId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun selectLocation(location: TourLocation?) {
        setSelectedLocation(location)
        // The build flavour is "live", so this branch is only taken in dev builds
        if (location!!.isCheckpoint && "live".equals("dev", ignoreCase = true)) {
            //Save checkpoint for sync.
            CheckpointSync.getInstance().saveCheckpoint(tour.id, location.id)
            //Raise the count for the complete tour rate popup if it was never set.
            if (Prefs.getPrefs().tourCompleteRatePopupCount == 0) {
                Prefs.getPrefs().tourCompleteRatePopupCount = 1
            }
        }
    }
    override fun hidePlayer() {
        deselectLocation()
    }

    override fun showPlayer() {
        (baseActivity as TourPreviewActivity).expandSheetIfCollapsed()
    }

    /**
     * Called by the Otto bus for each posted ViewStateHolder while the fragment is registered.
     * Null states are dropped; the rest go to the presenter to highlight the matching row.
     */
    @Subscribe
    fun onPlayerUpdated(viewState: ViewStateHolder?) {
        if (viewState != null) {
            presenter.highlightLocation(viewState.count, viewState.enabled, viewState.visible)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tour_locations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Prefs.getPrefs().purchases.isTourPurchased(presenter.tourId)

        (presenter.view as TourPreviewView).refresh()
    }

    fun findViewCached(rid: Int): View? {
        // On a miss the id is looked up in the current root. With no root or no such view, null is
        // returned and nothing is cached, so a later call tries again.
        var view : View? = viewCache[rid]
        if (view == null) {
            view = this.view?.findViewById(rid) ?: return null
            viewCache[rid] = view
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(directionId: Int): TourLocationsFragment = TourLocationsFragment().apply {
            arguments = Bundle().apply { putInt("com.evvitra.guide.extra.direction.id", directionId) }
        }
    }
}
