/*
 * Shows a list of article groups that arrives through the launching intent, inside a fragment.
 * onCreate sets the layout, then goes through the presenter's view to call refresh. refresh reads
 * the extra, sets up the toolbar and title, and puts an ArticleListFragment into the container.
 */
package com.evvitra.guide.ui.article.views

import android.os.Bundle
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem
import app.base.BaseActivity2
import app.article.filter.presenter.ArticleListPresenter
import app.article.filter.view.ArticleListView
import app.explore.view.ArticleListFragment

class ArticleListActivity : BaseActivity2<ArticleListPresenter>(), ArticleListView {
    lateinit var exploreTabArticleGroupItem: ArrayList<ExploreTabArticleGroupItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_list)
        (presenter as ArticleListPresenter).view.refresh()
    }

    override fun refresh() {
        // The extra must be present and be a list of ExploreTabArticleGroupItem, or the cast
        // throws. The lateinit field stays unset until this line runs.
        exploreTabArticleGroupItem = (intent.getSerializableExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupList") as ArrayList<ExploreTabArticleGroupItem>)

        initToolbar()
        setTitle(getString(R.string.tour_related_article))

        // replace swaps out any fragment already in the container, so a repeated refresh does not
        // stack a second list.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ArticleListFragment.newInstance(false, exploreTabArticleGroupItem))
                .commit()
    }

    override fun createPresenter(): Any {
        return ArticleListPresenter()
    }
}
