/*
 * Hosts one explore article in a WebView, with a bookmark toggle, a share action and a retry
 * button. The screen's item arrives as a serialized intent extra set by start() and is handed to
 * the presenter when it is created. onCreate only calls presenter.loadWithNoData(); the other
 * overrides are ExploreArticleView callbacks that show the page, the empty state or the bookmark
 * state. The isBookmarked field is shared state: click handlers, updateBookmark() and the icon all
 * read or write it.
 */
package com.evvitra.guide.ui.webarticle.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import d.a.a.a.t.explore.presenter.ExploreTabArticleGroupPresenter
import app.article.web.ArticleWebViewClient
import app.article.web.ExploreArticleView
import app.base.BaseActivity2
import app.util.AppUtils
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem
import com.evvitra.guide.view.TypefaceTextView

class WebArticleActivity : BaseActivity2<ExploreTabArticleGroupPresenter>(), ExploreArticleView {

    @JvmField var isLoading: Boolean = false
    /**
     * Mirrors the article's saved state; it picks the toolbar icon and whether updateBookmark()
     * reads the offline copy or the live URL.
     */
    @JvmField var isBookmarked: Boolean = false
    @JvmField var pendingState: Int = 0

    override fun createPresenter(): ExploreTabArticleGroupPresenter {
        // Precondition: the intent must carry the item under EXTRA_STORE_ITEM, as start() puts it,
        // or this cast fails.
        return ExploreTabArticleGroupPresenter(
            prefs,
            intent.getSerializableExtra(EXTRA_STORE_ITEM) as ExploreTabArticleGroupItem
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_article)
        presenter.loadWithNoData()
    }

    private fun updateBookmarkIcon() {
        // Both icon states come from isBookmarked, so set the field before calling this.
        val bookmarkIcon: AppCompatImageView = findViewById<AppCompatImageView>(R.id.ivBookmark)!!
        bookmarkIcon.setImageResource(
            if (isBookmarked)
                R.drawable.ic_highlight_bookmark_active
            else
                R.drawable.ic_bookmark_outline
        )
    }

    override fun showArticleGroup(item: ExploreTabArticleGroupItem) {
        isLoading = false

        // The progress layout stays visible and the WebView hidden while the URL loads.
        findViewById<RelativeLayout>(R.id.rlProgressBar)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.empty_view)!!.visibility = View.GONE
        findViewById<WebView>(R.id.webView)!!.apply {
            visibility = View.GONE
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            loadUrl(item.url!!)
        }
    }

    override fun openArticleGroup(item: ExploreTabArticleGroupItem) {
        // A title "Trip" and url "u" give the shared text "Trip\n\nu".
        AppUtils.shareText(
            this,
            "${item.title}\n\n${item.url}",
            true
        )
    }

    override fun showEmptyState() {
        initToolbar()
        setTitle("")

        findViewById<LinearLayout>(R.id.llBookmark)!!.setOnClickListener {
            // The flag and icon change first, so the toolbar reacts at once, then the presenter
            // gets the new value.
            isBookmarked = !isBookmarked
            updateBookmarkIcon()
            presenter.toggleBookmark(isBookmarked)
        }

        findViewById<LinearLayout>(R.id.llShare)!!.setOnClickListener {
            presenter.prepareShareDialog()
        }

        findViewById<TypefaceTextView>(R.id.buttonRetry)!!.setOnClickListener {
            // Retry reloads the item the presenter holds.
            showArticleGroup(presenter.exploreTabArticleGroupItem)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows the saved offline copy: htmlString is the page's plain markup, as loadUrlFromFile
     * reads it from the file.
     */
    override fun showShareDialog(baseURL: String?, htmlString: String) {
        // baseURL lets relative links and resources in the markup resolve; no history URL is
        // recorded.
        findViewById<WebView>(R.id.webView)!!.loadDataWithBaseURL(
            baseURL,
            htmlString,
            "text/html",
            "UTF-8",
            null
        )
    }

    override fun updateBookmark(item: ExploreTabArticleGroupItem, isBookmarked: Boolean) {
        // The parameter shadows the field, so the qualified this is needed to store it.
        this@WebArticleActivity.isBookmarked = isBookmarked
        updateBookmarkIcon()

        // Settings are applied before any load so the page's scripts and DOM storage work on first
        // render.
        findViewById<WebView>(R.id.webView)!!.settings.apply {
            setLoadWithOverviewMode(true)
            databaseEnabled = true
            domStorageEnabled = true
            javaScriptEnabled = true
            setAppCacheEnabled(false)
        }
        findViewById<RelativeLayout>(R.id.rlProgressBar)!!.visibility = View.VISIBLE

        // A fresh client built on this activity is installed on each call.
        findViewById<WebView>(R.id.webView)!!.webViewClient =
            ArticleWebViewClient(this@WebArticleActivity)

        // Bookmarked articles are read from the offline copy
        if (isBookmarked) {
            presenter.loadUrlFromFile(item)
        } else {
            findViewById<WebView>(R.id.webView)!!.loadUrl(item.url!!)
        }
    }

    /**
     * Looks a view of this screen up by id; ArticleWebViewClient reaches the views through it.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    companion object {

        // Extra key shared by start() and createPresenter().
        const val EXTRA_STORE_ITEM = "com.evvitra.guide.extra.exploreTab.ArticleGroupItem"

        @JvmStatic
        fun start(
            context: Context,
            exploreTabArticleGroupItem: ExploreTabArticleGroupItem
        ) {
            val intent = Intent(context, WebArticleActivity::class.java)
            // The item must be Serializable, since createPresenter() reads it back with
            // getSerializableExtra.
            intent.putExtra(
                EXTRA_STORE_ITEM,
                exploreTabArticleGroupItem
            )
            context.startActivity(intent)
        }
    }
}
