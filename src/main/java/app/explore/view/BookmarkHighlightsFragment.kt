/*
 * Shows the user's bookmarked tour highlights in a vertical list, with an empty-state panel and an
 * optional bundle promo banner. Once the view exists, clearHighlights has the presenter push the
 * stored highlights into showHighlights, refresh bookmark state and load the promo. The promo
 * comes back through showBundlePromo or hideBundlePromo. Visibility of the list and the empty
 * panel is recomputed from prefs whenever highlights are shown or the fragment resumes.
 * setHasBookmarks tells the hosting MainActivity whether to offer its delete controls.
 */
package app.explore.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvitra.guide.app.App
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.BundlePromo
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.ui.main.views.MainActivity
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity
import com.evvitra.guide.view.TypefaceTextView
import app.analytics.EventBus
import app.base.AppFragment
import app.common2.AppConstants
import app.explore.presenter.HighlightPresenter
import app.ui.adapter.HighlightItemAdapter
import app.ui.adapter.ItemAdapter

class BookmarkHighlightsFragment : AppFragment<HighlightPresenter>(), HighlightView {
    /**
     * Replaced by every showHighlights call, and setHasBookmarks checks isInitialized before
     * reading it.
     */
    lateinit var highlightAdapter: HighlightItemAdapter

    override fun createPresenter(): Any {
        return HighlightPresenter(prefs)
    }

    /**
     * Runs from onViewCreated through the presenter's view reference, so requireView is available
     * here. It loads the list from prefs and then wires the explore button and the promo banner.
     */
    override fun clearHighlights() {
        (presenter as HighlightPresenter).apply {
            view.showHighlights(prefs.getBookmarkHighlights())
            refreshBookmarkState()
            loadBundlePromo()
        }

        // Switches MainActivity's bottom navigation to the explore tab and posts a ViewContracts
        // event. The cast assumes the host activity is MainActivity.
        requireView().findViewById<TypefaceTextView>(R.id.btnExploreHighlight)!!.setOnClickListener {
            (activity as MainActivity).bottomNav.selectedItemId = R.id.menu_explore
            EventBus.postEvent(ViewContracts())
        }
        // Only showBundlePromo with a non-null promo makes the banner visible. The click reads the
        // presenter's stored bundlePromo with !! and opens LearnMoreActivity for its bundle id.
        requireView().findViewById<RelativeLayout>(R.id.rlBundlePromo)!!.setOnClickListener {
            (presenter as HighlightPresenter).bundlePromo!!.let {
                LearnMoreActivity.start(
                    activity,
                    it.getBundleId(),
                    false
                )
            }
        }
    }

    /**
     * Builds a fresh adapter in the bookmark load type on each call, attaches it with a vertical
     * LinearLayoutManager, then syncs the empty state.
     */
    override fun showHighlights(bookmarkHighlights: ArrayList<TourHighlightItem>) {
        highlightAdapter = HighlightItemAdapter(
            bookmarkHighlights,
            AppConstants.LOADTYPE_BOOKMARK
        )
        highlightAdapter.listener = object :
            ItemAdapter.OnItemClickListener<TourHighlightItem> {
            override fun onItemClick(item: TourHighlightItem) {
                // In delete mode a click is a removal. If prefs holds exactly one highlight, this
                // item is the last one, so the empty panel replaces the list and
                // setHasBookmarks(false) hides the delete controls.
                if (highlightAdapter.deleteMode) {
                    if (prefs.getBookmarkHighlights().size == 1) {
                        requireView().findViewById<NestedScrollView>(R.id.empty_view)!!.visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rvBookmarkHighlight)!!.visibility =
                            View.GONE
                        setHasBookmarks(false)
                        return@onItemClick
                    }

                }
                // Outside delete mode, opens TourLocationActivity for the highlight, looking up
                // its tour id from the highlight id, and applies the bottom_up and nothing
                // transition animations.
                if (!highlightAdapter.deleteMode) {
                    startActivity(
                        TourLocationActivity.IntentFactory.createIntent(
                            requireContext(),
                            App.getAppContent().getTourIdFromHighlightId(item.getId()),
                            item,
                            false
                        )
                    )

                    (activity as MainActivity).overridePendingTransition(
                        R.anim.bottom_up,
                        R.anim.nothing
                    )
                }
            }


        }
        requireView().findViewById<RecyclerView>(R.id.rvBookmarkHighlight)!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvBookmarkHighlight)!!.adapter = highlightAdapter
        updateEmptyState()
    }

    override fun setHasBookmarks(hasBookmarks: Boolean) {
        // Delete controls are hidden when no adapter exists yet or there are no bookmarks.
        // Otherwise setDeleteMode gets true only while the adapter is not already in delete mode.
        // For example, hasBookmarks true with deleteMode false gives setDeleteMode(true).
        if (!::highlightAdapter.isInitialized || !hasBookmarks) (activity as MainActivity).hideDeleteAndDone()
        else (activity as MainActivity).setDeleteMode(!highlightAdapter.deleteMode && hasBookmarks)
    }

    /**
     * Reloads items from prefs into the existing adapter, so bookmarks changed elsewhere appear on
     * return. This needs showHighlights to have run first.
     */
    override fun onResume() {
        super.onResume()
        (presenter as HighlightPresenter).apply {
            refreshBookmarkState()
        }
        (highlightAdapter).apply {
            this.items =prefs.getBookmarkHighlights()
            notifyDataSetChanged()
        }
        (presenter as HighlightPresenter).loadBundlePromo()
        updateEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as HighlightPresenter).apply {
            this.view.clearHighlights()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bookmark_highlights, container, false)
    }

    /**
     * The list and the empty panel always take opposite visibilities, driven by the stored count.
     * With 0 bookmarks only the empty panel shows; with 3 only the list shows.
     */
    fun updateEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.rvBookmarkHighlight)!!.visibility =
            if (prefs.getBookmarkHighlights().size > 0)
                View.VISIBLE else View.GONE
        requireView().findViewById<NestedScrollView>(R.id.empty_view)!!.visibility =
            if (prefs.getBookmarkHighlights().size > 0)
                View.GONE else View.VISIBLE
    }

    override fun showBundlePromo(bundlePromo: BundlePromo?) {
        // A null promo leaves the banner as it is. A non-null one shows the banner, loads the
        // small image with a gray14 placeholder, and fills in the title and subtitle.
        bundlePromo?.let {
            requireView().findViewById<RelativeLayout>(R.id.rlBundlePromo)!!.visibility =
                View.VISIBLE
            Glide.with(requireContext())
                .load(it.getSmallPromoImage())
                .placeholder(R.color.gray14)
                .into(requireView().findViewById<AppCompatImageView>(R.id.ivBundle)!!)
            requireView().findViewById<TypefaceTextView>(R.id.tvBundleTitle)!!.text = it.getTitle()
            requireView().findViewById<TypefaceTextView>(R.id.tvSubTitle)!!.text =
                it.getSubTitle()
        }
    }

    override fun hideBundlePromo() {
        requireView().findViewById<RelativeLayout>(R.id.rlBundlePromo)!!.visibility =
            View.GONE
    }

}
