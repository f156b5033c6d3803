/*
 * Shows the explore tab's article groups in a vertical list under a fixed header row, and keeps
 * the main activity's search view shown or hidden to match how far the list is scrolled. Loading
 * starts in onActivityCreated, which reaches showError through the presenter's view, and showError
 * asks the presenter for data. The presenter later hands the groups to showExploreArticles. The
 * scroll listener and onResume share firstVisiblePosition, so the search view state comes back
 * when the fragment resumes. The event bus is registered only between onResume and onPause, so
 * scrollToDalteno gets events only while the fragment is in the foreground.
 */
package app.ui.explore2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventBus
import app.common2.AppConstants
import app.base.AppFragment
import app.explore.view.ViewContracts
import app.ui.explore.ExploreListAdapter
import explore.network.ExplorePresenter
import app.view.tours.UpdateHomeArticleEvent as ToursEvent
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.explore.ExploreListHeader
import com.evvitra.guide.model.explore.ExploreListItem
import com.evvitra.guide.model.explore.ExploreTabArticleGroup
import com.evvitra.guide.ui.main.views.MainActivity
import kotlinx.android.synthetic.main.fragment_explore.*
import com.squareup.otto.Subscribe

@SuppressLint("ValidFragment")
class ExploreFragment :
        AppFragment<ExplorePresenter>(), ExploreView {

    /**
     * Last first-visible adapter position seen by the scroll listener, and read again in onResume.
     * It starts at 0, so the search view stays hidden until the user scrolls.
     */
    private var firstVisiblePosition: Int = 0


    @SuppressLint("CheckResult")
    override fun showExploreArticles(exploreArticles: ArrayList<ExploreTabArticleGroup>?) {


        // True only when the list is non-null and holds at least one group.
        val exploreList = exploreArticles.isNullOrEmpty().not()

        val activity = activity as MainActivity

        if (exploreList.not()) {

            // With no groups, the explore entry is taken out of the bottom navigation, but the
            // list below is still built with just the header.
            activity.bottomNav.menu.removeItem(R.id.menu_explore)
        }
        val list = ArrayList<ExploreListItem>()

        // The header always sits at index 0, so group i is at adapter position i + 1, which
        // scrollToDalteno relies on.
        list.add(ExploreListHeader())
        // orEmpty turns a null argument into a header-only list.
        list.addAll(exploreArticles.orEmpty())
        val exploreAdapter = ExploreListAdapter(list)
        rvArticleGroups.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false)
        rvArticleGroups.adapter = exploreAdapter
        rvArticleGroups.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val recyclerViewLayoutManager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                firstVisiblePosition = recyclerViewLayoutManager.findFirstVisibleItemPosition()
                val mainActivity = this@ExploreFragment.activity as MainActivity

                // Position 0 is the header, so the search view appears once the header has
                // scrolled off. For example, a first visible position of 2 gives true, and 0 or -1
                // (no visible item) gives false.
                if (firstVisiblePosition > 0) {
                    mainActivity.toggleSearchView(true)
                } else {
                    mainActivity.toggleSearchView(false)
                }

            }
        })
    }


    override fun showError() {
        // Each call makes the presenter fetch the explore data again.
        presenter.getExploreData()
    }

    override fun createPresenter() = ExplorePresenter(apiService, prefs)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Goes through the presenter's view to showError, which starts the first data load.
        presenter.view.showError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hideProgress() {
        EventBus.postEvent(ToursEvent())
    }

    override fun setRefreshing(b: Boolean) {
        exploreProgressbar.visibility = if (b) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_explore, container, false)

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        EventBus.unregisterQuietly(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.registerQuietly(this)
        val activity = activity as MainActivity


        // Restores the search view from the last scroll position, because the activity's view is
        // shared with other screens.
        if (firstVisiblePosition > 0) {
            activity.toggleSearchView(true)
        } else {
            activity.toggleSearchView(false)



        }

    }

    @Subscribe
    fun scrollToDalteno(viewContract: ViewContracts) {
        // Scrolls to the first hand-picked group, or to the top if there is none. For groups [A,
        // HandPicked], step i=0 scrolls to 0, then step i=1 scrolls to 2 and stops.
        if (prefs.exploreArticle != null) {
            for (i in 0 until prefs.exploreArticle.size) {
                val size = prefs.exploreArticle[i].articleGroupType
                if (size == AppConstants.HandPickedType) {
                    // the list starts with a header item, so groups are shifted by one
                    rvArticleGroups.scrollToPosition(i +1)
                    break
                } else {
                    rvArticleGroups.scrollToPosition(0)
                }
            }

        }

    }
}
