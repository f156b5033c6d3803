/*
 * Shows article filter categories in a list and passes a picked category and subcategory to the
 * hosting ArticleSearchActivity for searching. Once the view exists, the presenter first shows any
 * list cached in prefs. It shows the progress bar only when there is no cache. In both cases it
 * then enqueues the filter request with an ArticleFiltersCallback built on the presenter.
 * showArticleFilters and setLoading are the view methods that this flow drives.
 */
package com.evvitra.guide.ui.articlesearch.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.articlefilter.ArticleFilter
import app.base.AppFragment
import app.article.filter.adapter.CategoryAdapter as ArticleFilterAdapter
import app.article.filter.data.ArticleFiltersPresenter
import app.article.filter.data.ArticleFiltersCallback
import app.article.search.view.ArticleFiltersView

class CategoryFilterFragment : AppFragment<ArticleFiltersPresenter>(), ArticleFiltersView {

    override fun showArticleFilters(article_filter: ArrayList<ArticleFilter>?) {
        // A new adapter is built on every call. Each pick calls searchArticles with an empty third
        // argument. The cast throws if the host is not an ArticleSearchActivity.
        var filterAdapter = ArticleFilterAdapter(article_filter) { category: String, subCategory: String ->
            (activity as ArticleSearchActivity).searchArticles(category, subCategory, "")
        }

        // Orientation 1 is vertical, and false keeps the normal, non-reversed order.
        requireView().findViewById<RecyclerView>(R.id.rvCategory)!!.layoutManager = LinearLayoutManager(context, 1, false)
        requireView().findViewById<RecyclerView>(R.id.rvCategory)!!.adapter=filterAdapter
    }

    override fun setLoading(loading: Boolean) {
        // GONE, not INVISIBLE, so the hidden bar takes no layout space.
        requireView().findViewById<ProgressBar>(R.id.filterProgressbar)!!.visibility = if (loading) View.VISIBLE else View.GONE

    }

    /**
     * onViewCreated casts the presenter to ArticleFiltersPresenter.
     */
    override fun createPresenter(): Any {
        return ArticleFiltersPresenter(apiService,prefs)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // check for local cache
        with(presenter as ArticleFiltersPresenter){
            // With a cached list the filters show at once and no spinner appears.
            if(prefs.articleFilterCategory!=null)(this.view as ArticleFiltersView).showArticleFilters(prefs.articleFilterCategory)
            // load from server
            if(prefs.articleFilterCategory==null)this.view.setLoading(true)
            // This runs whether or not a cache existed, so the server is always asked.
            apiService.filterData.enqueue(ArticleFiltersCallback(this))

        }


    }
    /**
     * false leaves attaching the view to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_article_search, container, false)
    }

}
