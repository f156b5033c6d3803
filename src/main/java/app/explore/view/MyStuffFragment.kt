/*
 * Hosts a ViewPager with three tabs for tours, bookmarked articles and bookmarked highlights,
 * linked to a custom tab layout. After the view is created, the presenter's view callback
 * clearTour builds the pager adapter and its page fragments and binds the tabs. toggleBookmarkMode
 * then flips the edit or delete flag on whichever page is selected. It casts pages by positions 0,
 * 1 and 2, so it relies on clearTour adding pages in exactly that order.
 */
package app.explore.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evvitra.guide.maui.R
import com.evvitra.guide.ui.home.views.TalveRixFragment
import com.evvitra.guide.view.CustomTabLayout
import app.base.AppFragment
import app.explore.presenter.TourPresenter
import app.ui.adapter.TourPagerAdapter

class MyStuffFragment : AppFragment<TourPresenter>(), TourView {
    lateinit var pagerAdapter: TourPagerAdapter
    override fun createPresenter(): Any {
        return TourPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as TourPresenter).view.clearTour()
    }

    /**
     * Does nothing until clearTour has built pagerAdapter. Each call inverts the current tab
     * adapter's flag and redraws it, so two calls restore the original state.
     */
    fun toggleBookmarkMode() {
        if (::pagerAdapter.isInitialized) {
            requireView().findViewById<CustomTabLayout>(R.id.tlMyStuff)!!.apply {
                when (selectedTabPosition) {

                    0 ->                     //Tours
                        (pagerAdapter.getFragment(selectedTabPosition) as TalveRixFragment).apply {
                            adapter.deleteMode = !adapter.deleteMode
                            adapter.notifyDataSetChanged()
                        }
                    1 ->
                        //Articles
                        (pagerAdapter.getFragment(selectedTabPosition) as ArticleListFragment).apply {
                            mArticleAdapter.editMode = !mArticleAdapter.editMode
                            mArticleAdapter.notifyDataSetChanged()
                        }
                    2 ->
                        //Highlights
                        (pagerAdapter.getFragment(selectedTabPosition) as BookmarkHighlightsFragment).apply {
                            highlightAdapter.deleteMode = !highlightAdapter.deleteMode
                            this.highlightAdapter.notifyDataSetChanged()
                        }
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_stuff, container, false)

    }

    override fun clearTour() {

        // Uses childFragmentManager because the pages are nested inside this fragment.
        pagerAdapter = TourPagerAdapter(childFragmentManager)
        pagerAdapter.addFragment(TalveRixFragment(), getString(R.string.tours))
        // The articles page is created with true and the bookmarked articles read from prefs at
        // this moment.
        pagerAdapter.addFragment(
            ArticleListFragment.ArticleListArgs.newInstance(
                true,
                prefs.getBookmarkArticles()
            ), getString(R.string.articles)
        )
        pagerAdapter.addFragment(
            BookmarkHighlightsFragment(),
            getString(R.string.highlights_title)
        )

        requireView().findViewById<ViewPager>(R.id.viewPagerMyStuff)!!.apply {
            adapter = pagerAdapter
            // A limit equal to the page count, here 3, keeps every page created while the user
            // switches tabs, so getFragment in toggleBookmarkMode can reach each of them.
            offscreenPageLimit = pagerAdapter.titles.size
        }

        requireView().findViewById<CustomTabLayout>(R.id.tlMyStuff)!!.setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.viewPagerMyStuff)!!,
            true
        )

        // After setupWithViewPager, copies the adapter titles into tabTitles and writes each one
        // into its tab's custom text view, if there is one. This is skipped when there are fewer
        // titles than tabs. With 3 titles and 3 tabs, tab i gets titles[i].
        requireView().findViewById<CustomTabLayout>(R.id.tlMyStuff)!!.apply {
            val titles: List<String>? = pagerAdapter.titles
            if (titles != null && titles.size >= tabCount) {
                if (tabTitles.size > 0) {
                    tabTitles.clear()
                }
                tabTitles.addAll(titles)
                for (i in 0 until tabCount) {
                    val tab: TabLayout.Tab? = getTabAt(i)

                    if (tab != null) {
                        val customView: View? = tab.customView
                        if (customView is AppCompatTextView) {
                            customView.setText(tabTitles[i])
                        }
                    }
                }
            }
        }
    }
}
