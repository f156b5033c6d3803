/*
 * Shows one hand-picked article group: its title, a category description, an image and a list of
 * highlight items. onCreate sets the layout, then goes through the presenter's view to
 * onHandPickedReady. That method reads the group from the intent, fills the header, installs an
 * empty adapter and asks the presenter to showCategory for the group's id. Items arrive later
 * through showHighlights. When a screen started with REQUEST_HAND_PICKED returns RESULT_OK, the
 * category is loaded again.
 */
package com.evvitra.guide.ui.dalteno.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvitra.guide.app.App
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem
import app.tour.base.BaseActivity
import app.ui.adapter.HighlightItemAdapter
import app.ui.tour.highlight.TourHighlightPresenter
import app.common2.AppConstants as Constants
import app.util.AppUtils
import dalteno.view.HandPickedItemClickListener
import dalteno.view.HandPickedView

class HandPickedActivity : BaseActivity<TourHighlightPresenter>(), HandPickedView {
    lateinit var exploreTabArticleGroupItem: ExploreTabArticleGroupItem
    lateinit var highlightItemAdapter: HighlightItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hand_picked)
        (presenter as TourHighlightPresenter).view.onHandPickedReady()
    }

    /**
     * onCreate, onHandPickedReady and onActivityResult all cast the presenter to TourHighlightPresenter.
     */
    override fun createPresenter(): Any {
        return TourHighlightPresenter(App.getContent(),prefs)
    }

    override fun onHandPickedReady() {
        // The extra must be present, or the cast to a non-null type throws.
        exploreTabArticleGroupItem = (intent.getSerializableExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupItem") as ExploreTabArticleGroupItem)

        initToolbar()
        setTitle(getString(R.string.hand_picked_lists))
        findViewById<AppCompatTextView>(R.id.tvTitle)!!.text=exploreTabArticleGroupItem.title
        // The !! throws if the group has no id. The description comes from the highlight category
        // that App.getContent holds for that id.
        findViewById<AppCompatTextView>(R.id.tvSubTitle)!!.text=App.getContent().getHighlightCategory(exploreTabArticleGroupItem.id!!).catDescription
        AppUtils.loadImage(this,exploreTabArticleGroupItem.image,findViewById<AppCompatImageView>(R.id.ivHandPicked)!!, R.color.gray3)

        // The adapter starts empty so the RecyclerView has one before data arrives. showHighlights
        // later replaces its items.
        highlightItemAdapter = HighlightItemAdapter(ArrayList<TourHighlightItem>(), Constants.DALTENO_ACTIVITY)
        findViewById<RecyclerView>(R.id.rvDalteNoHighlight)!!.layoutManager = LinearLayoutManager(this, 1, false)
        findViewById<RecyclerView>(R.id.rvDalteNoHighlight)!!.adapter = highlightItemAdapter
        // Clicks are routed to a listener built on this activity.
        highlightItemAdapter.listener = HandPickedItemClickListener<TourHighlightItem>(this)

        (presenter as TourHighlightPresenter).showCategory(exploreTabArticleGroupItem.id!!)

    }

    /**
     * This reuses the group read in onHandPickedReady, so that lateinit field must already be set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==Constants.REQUEST_HAND_PICKED && resultCode== Activity.RESULT_OK){
            (presenter as TourHighlightPresenter).showCategory(exploreTabArticleGroupItem.id!!)
        }
    }

    override fun showHighlights(tourHighlightItemList: ArrayList<TourHighlightItem>) {
       // The whole list is swapped, so every row is redrawn rather than just the changed ones.
       highlightItemAdapter.items=tourHighlightItemList
       highlightItemAdapter.notifyDataSetChanged()
    }
}
