/*
 * Shows a paged list of app reviews under a rating summary and loads more pages as the user
 * scrolls to the bottom. onCreate inflates the layout and runs setupViews, which requests page 1.
 * The presenter answers through setReviews for the first page, appendReviews for later pages, and
 * setOnLastPage, setReviewSummary and setLoading. page, isLoadingMore and isReviewsEnd are shared
 * by the scroll listener and these callbacks, and a loader row stays at the end of the adapter
 * while more pages may come.
 */
package com.evvitra.guide.ui.tour.review.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.AppReview
import app.util.AppUtils
import app.review.list.ReviewListPresenter
import main.client.app.ui.screens.review.view.ReviewListView
import app.tour.base.BaseActivity
import app.ui.adapter.ReviewAdapter2 as AppReviewAdapter
import kotlinx.android.synthetic.main.activity_review.*

class ReviewActivity : BaseActivity<ReviewListPresenter>(), ReviewListView {

    var appReviews: List<AppReview>? = null

    var page = 1
    var isReviewsEnd = false
    // Set when a next-page request starts and cleared when a page arrives, so repeated scroll
    // events at the bottom start only one request.
    var isLoadingMore = false
    lateinit var appReviewAdapter: AppReviewAdapter

    // The last row is the loader row, so it is removed before the new reviews are added and added
    // again afterwards unless the last page was reached.
    override fun appendReviews(reviews: MutableList<AppReview>) {
        appReviewAdapter.showLoader = false
        var position = appReviewAdapter.reviews.size - 1
        appReviewAdapter.reviews.removeAt(position)
        appReviewAdapter.notifyItemRemoved(position)
        isLoadingMore = false
        for (review in reviews) {
            appReviewAdapter.reviews.add(review)
            position = appReviewAdapter.reviews.size - 1
            appReviewAdapter.notifyItemRangeInserted(position, 1)
        }
        if (isReviewsEnd.not())
            appReviewAdapter.addLoaderItem()

    }

    override fun setupViews() {
        initToolbar()
        title = getString(R.string.reviews_title)

        tvAppName.text = getString(
            R.string._1_s_2_s,
            getString(R.string.application_name), getString(R.string.app_reviews)
        )
        // Only the first page is requested here; the scroll listener set up in setReviews requests
        // later pages.
        presenter.loadReviews(page)
        btnWriteReview.setOnClickListener {
            requestInAppReview()
        }
    }

    override fun createPresenter(): ReviewListPresenter {
        return ReviewListPresenter(apiService, prefs)
    }

    override fun setReviews(reviews: List<AppReview>) {
        // The list shows the first page again (also after a failed later page), so paging starts
        // over from it.
        page = 1
        isLoadingMore = false
        this.appReviews = reviews
        // Any earlier adapter is replaced, and change animations are turned off so that
        // notifyItemChanged on the expanded row redraws it without a cross-fade.
        appReviewAdapter = AppReviewAdapter(reviews)

        (rvAppReview.itemAnimator as androidx.recyclerview.widget.SimpleItemAnimator).supportsChangeAnimations =
            false

        rvAppReview.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            this,
            androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
            false
        )
        rvAppReview.adapter = appReviewAdapter

        nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            if (v.getChildAt(v.childCount - 1) != null) {
                // True at the bottom while scrolling down: content 3000 px tall in a 1000 px
                // viewport triggers once scrollY reaches 2000.
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                    if (AppUtils.isNetworkConnected().not()) return@OnScrollChangeListener
                    if (isLoadingMore) return@OnScrollChangeListener

                    if (isReviewsEnd) return@OnScrollChangeListener
                    isLoadingMore = true
                    ++page
                    presenter.loadReviews(page)

                }
            }
        })
        // The loader row is added only while more pages may exist and the device is online.
        if (isReviewsEnd.not() && AppUtils.isNetworkConnected())
            appReviewAdapter.addLoaderItem()

        // -1 means no review is expanded; any other value indexes the first page, e.g.
        // start(context, 2) expands the third review.
        var expandPos = intent.getIntExtra(EXTRA_EXPAND_POS, -1)
        if (expandPos != -1) {
            reviews[expandPos].isExpanded = true
            appReviewAdapter.notifyItemChanged(expandPos)
            // Posted so that y is read after layout, and 0 is used when there is no child at that
            // index. fling(0) stops any running fling before the 250 ms smooth scroll starts.
            rvAppReview.post {
                var y =
                    if (rvAppReview.getChildAt(expandPos) != null) rvAppReview.getChildAt(expandPos).y else 0f
                nestedScroll.fling(0)
                nestedScroll.smoothScrollTo(
                    0,
                    y.toInt(),
                    250
                )
            }
        }

    }

    companion object {
        private const val EXTRA_EXPAND_POS = "extra_expand_pos"
        @JvmStatic
        fun start(caller: Context, expandPos: Int) {
            val starter = Intent(caller, ReviewActivity::class.java)
            starter.putExtra(EXTRA_EXPAND_POS, expandPos)
            caller.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)

        // setupViews runs after setContentView because it writes to views in the inflated layout.
        presenter.view.setupViews()
    }

    override fun setReviewSummary(totalReviews: Int, averageRating: String?) {
        tvTotalRate.text = averageRating
        ratingBar.rating = averageRating!!.toFloat()
        var reviewsCount = ""
        // Counts above a million or a thousand get one decimal place: 2,500,000 gives "2.5M",
        // 1,500 gives "1.5K", and exactly 1000 stays "1000".
        if (totalReviews > 1000000)
            reviewsCount = String.format("%.1fM", (totalReviews).toFloat() / 1000000)
        else if (totalReviews > 1000)
            reviewsCount = String.format("%.1fK", (totalReviews).toFloat() / 1000)
        else
            reviewsCount = totalReviews.toString()

        tvTotalReviews.text = getString(R.string._s_reviews, reviewsCount)
    }

    override fun setLoading(show: Boolean) {
        rlProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setOnLastPage(reviewsEnd: Boolean) {
        isReviewsEnd = reviewsEnd
    }

}
