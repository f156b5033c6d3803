/*
 * Shows articles in one of two modes chosen from its arguments. When a category, subcategory or
 * search text is set, it fills a paging adapter from the presenter, asking for the next page as
 * the end of the list scrolls into view. Otherwise it shows a fixed list, the saved bookmarks in
 * My Stuff mode or the list it was given, plus a bundle promo. The presenter reports back through
 * the view callbacks below. The scroll listener and those callbacks share isLoading, isEndOfList
 * and page so that only one page request runs at a time.
 */
package app.explore.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppFragment
import app.util.AppUtils
import app.explore.adapter.ArticleListAdapter
import app.explore.adapter.BookmarkArticleAdapter
import app.explore.presenter.ArticlesPresenter
import app.ui.adapter.ItemAdapter
import com.bumptech.glide.Glide
import com.evvitra.guide.app.App
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.BundlePromo
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem
import com.evvitra.guide.ui.main.views.MainActivity
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity
import com.evvitra.guide.ui.webarticle.views.WebArticleActivity
import kotlinx.android.synthetic.main.fragment_articles.*

class ArticleListFragment : AppFragment<ArticlesPresenter>(), ArticlesView {

    lateinit var articleGroupItem: ArrayList<ExploreTabArticleGroupItem>
    lateinit var mArticleAdapter: BookmarkArticleAdapter
    lateinit var articleFilterAdapter: ArticleListAdapter
    // Read from the arguments in createPresenter, so it holds the right mode only after the
    // presenter exists.
    var isFromMyStuff: Boolean = false

    // While true, the scroll listener asks for no further page; it is set before each request and
    // cleared by setLoading(false).
    @JvmField var isLoading = false
    @JvmField var isEndOfList = false
    // Starts at 1 for the first request and is raised by one before each later page request.
    @JvmField var page = 1

    @JvmField var category: String? = null
    @JvmField var subcategory: String? = null
    var searchText: String? = null
    lateinit var appId: String

    private lateinit var layoutManager: LinearLayoutManager

    companion object ArticleListArgs {
        /**
         * Empty default filters select the fixed list mode in clearArticles, so newInstance(false,
         * list) just shows list.
         */
        fun newInstance(
            isFromMyStuff: Boolean,
            bookmarkArticleList: ArrayList<ExploreTabArticleGroupItem>,
            category: String = "",
            subCategory: String = "",
            searchText: String = ""
        ): ArticleListFragment {
            val fragment = ArticleListFragment()
            val args = Bundle()
            args.putBoolean("args_is_from_my_stuff", isFromMyStuff)
            args.putSerializable("com.evvitra.guide.args.exploreTab.ArticleGroupList", bookmarkArticleList)
            args.putString("com.evvitra.guide.args.filter.Article.category", category)
            args.putString("com.evvitra.guide.args.filter.Article.subcategory", subCategory)
            args.putString("com.evvitra.guide.args.filter.Article.search", searchText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view.clearArticles()
    }

    // Reads every argument again on each call, so the mode and filters always match the arguments
    // set by newInstance.
    override fun clearArticles() {
        @Suppress("UNCHECKED_CAST")
        articleGroupItem = requireArguments().getSerializable("com.evvitra.guide.args.exploreTab.ArticleGroupList")
                as ArrayList<ExploreTabArticleGroupItem>
        category = requireArguments().getString("com.evvitra.guide.args.filter.Article.category")
        subcategory = requireArguments().getString("com.evvitra.guide.args.filter.Article.subcategory")
        searchText = requireArguments().getString("com.evvitra.guide.args.filter.Article.search")
        appId = App.getApp().getString(R.string.app_id)

        // Any non-empty filter picks paging; searchText is dereferenced with !!, so the search
        // argument must be present, as newInstance always puts it.
        if (searchText!!.isNotEmpty() || !category.isNullOrEmpty() || !subcategory.isNullOrEmpty()) {
            setupRecyclerView()
        } else {
            // My Stuff mode shows the bookmarks stored in prefs and ignores the list passed in.
            val articles = if (isFromMyStuff) prefs.bookmarkArticles else articleGroupItem
            if (presenter.isPremium) {
                presenter.refreshBookmarkState()
            }
            presenter.view.showArticles(articles)
            presenter.loadBundlePromo()
            // Assumes the host activity is MainActivity; any other host makes this cast throw when
            // the button is tapped.
            btnExploreArticle.setOnClickListener { (activity as MainActivity).bottomNav.selectedItemId = R.id.menu_explore }
            rlBundlePromo.setOnClickListener {
                LearnMoreActivity.start(activity, presenter.bundlePromo.bundleId, false)
            }
        }
    }

    private fun setupRecyclerView() {
        articleFilterAdapter = ArticleListAdapter(arrayListOf())
        layoutManager = LinearLayoutManager(context, 1, false)

        rvBookmarkArticle.layoutManager = layoutManager
        rvBookmarkArticle.adapter = articleFilterAdapter
        rvBookmarkArticle.addOnScrollListener(scrollListener)

        // Set before the first request so that scrolling during the first load does not also ask
        // for page 2.
        isLoading = true
        presenter.loadArticles(appId, category, subcategory, page, searchText)
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Example: childCount 5, first visible position 15, itemCount 20 gives 5 + 15 == 20,
            // so the end is visible and the next page is requested.
            val visibleItemCount: Int = layoutManager.childCount
            val totalItemCount: Int = layoutManager.itemCount
            val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()
            // Offline scrolling requests nothing and leaves page unchanged.
            if (!AppUtils.isNetworkAvailable()) {
                return
            }
            if (!isEndOfList && !isLoading) {
                // Request the next page once the end of the list is visible
                if (visibleItemCount + pastVisibleItems == totalItemCount && pastVisibleItems >= 0) {
                    isLoading = true
                    page++
                    articleFilterAdapter.showLoader()
                    presenter.loadArticles(appId, category, subcategory, page, searchText)
                }
            }
        }
    }

    override fun showArticles(bookmarkArticles: ArrayList<ExploreTabArticleGroupItem>) {
        mArticleAdapter = BookmarkArticleAdapter(bookmarkArticles)
        mArticleAdapter.listener = object : ItemAdapter.OnItemClickListener<ExploreTabArticleGroupItem> {
            override fun onItemClick(item: ExploreTabArticleGroupItem) {
                // In edit mode a tap on the last remaining bookmark switches to the empty view and
                // turns off delete mode, and no article opens.
                if (isFromMyStuff && mArticleAdapter.editMode && prefs.bookmarkArticles.size == 1) {
                    empty_view_myStuff.visibility = View.VISIBLE
                    rvBookmarkArticle.visibility = View.GONE

                    setHasBookmarks(false)
                    return
                }

                // Articles open on tap everywhere except in My Stuff while the adapter is in edit
                // mode.
                if (!isFromMyStuff || !mArticleAdapter.editMode) {
                    WebArticleActivity.start(requireContext(), item)
                }
            }
        }

        rvBookmarkArticle.layoutManager = LinearLayoutManager(context, 1, false)
        rvBookmarkArticle.adapter = mArticleAdapter

        updateEmptyState()
    }

    override fun setHasBookmarks(boolean: Boolean) {
        // Before showArticles has created the adapter, or when false is passed, the delete and
        // done controls are hidden; otherwise delete mode follows the inverse of the adapter's
        // edit mode.
        if (::mArticleAdapter.isInitialized && boolean) {
            (activity as MainActivity).setDeleteMode(!mArticleAdapter.editMode && boolean)
        } else {
            (activity as MainActivity).hideDeleteAndDone()
        }
    }

    override fun createPresenter(): ArticlesPresenter {
        isFromMyStuff = requireArguments().getBoolean("args_is_from_my_stuff", false)
        return ArticlesPresenter(prefs, isFromMyStuff, apiService)
    }

    // Reloads the stored bookmarks each time the fragment returns, so changes made elsewhere
    // appear; this needs showArticles to have run first, or the lateinit adapter throws.
    override fun onResume() {
        super.onResume()
        if (isFromMyStuff) {
            presenter.refreshBookmarkState()
            mArticleAdapter.updateItems(prefs.bookmarkArticles)
            presenter.loadBundlePromo()

            updateEmptyState()
        }
    }

    override fun setLoading(loading: Boolean) {
        progressbar.visibility = if (loading) View.VISIBLE
        else View.GONE
        // A finished request, whatever its result, drops the loader row and lets the list ask for
        // the next page again.
        if (!loading && ::articleFilterAdapter.isInitialized) {
            isLoading = false
            articleFilterAdapter.hideLoader()
        }
    }

    // The loader row is dropped before the new page is added, so it does not end up among the
    // articles.
    override fun appendArticles(articleList: ArrayList<ExploreTabArticleGroupItem>) {
        articleFilterAdapter.hideLoader()
        articleFilterAdapter.addArticles(articleList)
    }

    // While visible is true, isLoading stays true and the scroll listener requests no page.
    override fun setListVisible(visible: Boolean) {
        isLoading = visible
    }

    // The bias is reset to -0.3 on every call, whether the empty view is shown or hidden.
    override fun setEmptyVisible(visible: Boolean) {
        val params = tvNoResult.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = -0.3f
        tvNoResult.layoutParams = params

        empty_view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // A null promo leaves the current visibility as it is; only hideBundlePromo hides the banner.
    override fun showBundlePromo(promo: BundlePromo?) {
        if (promo != null) {
            rlBundlePromo.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(promo.smallPromoImage)
                .placeholder(R.color.gray14)
                .into(ivBundle)
            tvBundleTitle.text = promo.title
            tvSubTitle.text = promo.subTitle
        }
    }

    override fun hideBundlePromo() {
        rlBundlePromo.visibility = View.GONE
    }

    // Once true, the scroll listener stops paging until this is called with false.
    override fun setLastPageReached(lastPageReached: Boolean) {
        isEndOfList = lastPageReached
    }

    // Only My Stuff mode is handled: at least one stored bookmark shows the list, and none shows
    // the My Stuff empty view.
    private fun updateEmptyState() {
        if (isFromMyStuff) {
            rvBookmarkArticle.visibility = if (prefs.bookmarkArticles.size > 0) View.VISIBLE else View.GONE
            empty_view_myStuff.visibility = if (prefs.bookmarkArticles.size > 0) View.GONE else View.VISIBLE
        }
    }
}
