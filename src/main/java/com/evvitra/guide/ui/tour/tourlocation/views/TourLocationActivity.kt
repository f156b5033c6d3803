/*
 * Shows one tour location or highlight, taken from the intent as a serialized
 * TourLocationInterface kept in tourDetails. createPresenter reads that extra. onCreate loads the
 * layout and calls refresh only when a presenter exists. refresh fills every view from tourDetails
 * and attaches ActionClickListener with action numbers 0 to 7, and those listeners read and change
 * tourDetails and isBookmarked through this activity. The share and direction rows are disabled
 * when tapped and enabled again in onResume. A downward swipe closes the screen with a slide-down
 * animation.
 */
package com.evvitra.guide.ui.tour.tourlocation.views

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.gms.maps.model.LatLng
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.Image
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourLocationInterface
import com.evvitra.guide.view.CustomViewPager
import com.evvitra.guide.view.TypefaceTextView
import app.ui.adapter.ImagePagerAdapter
import app.base.BaseActivity2
import app.tour.base.BaseActivity
import app.tour.location.presenter.TourLocationPresenter
import app.tour.location.view.BackClickListener
import app.tour.location.view.TourLocationScrollListener
import app.tour.location.view.TourLocationView
import app.util.AppUtils
import me.relex.circleindicator.CircleIndicator

class TourLocationActivity : BaseActivity<TourLocationPresenter>(), TourLocationView {

    override fun createPresenter(): TourLocationPresenter {
        // The cast throws if the extra is missing or has another type, so every launch intent must
        // carry the details, as createIntent does.
        val tourLocation = intent.getSerializableExtra("com.evvitra.guide.activity.tour.location.interface.extra") as TourLocationInterface
        tourDetails = tourLocation
        intent.getBooleanExtra("com.evvitra.guide.activity.tour.location.hide.map.extra",
            false)
        return TourLocationPresenter(
            prefs)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no presenter, the layout is never set. Returning here keeps refresh from calling
        // findViewById on views that don't exist.
        if (presenter == null) {
            return
        }
        setContentView(R.layout.activity_tour_location)
        refresh()
        presenter!!.view.refresh()
    }

    /**
     * Rebuilds the whole screen from tourDetails: visibility, texts, image pager, distance and
     * every click and touch listener. Each view id it reads must exist in activity_tour_location,
     * because every lookup is forced non-null.
     */
    override fun refresh() {
        // the report option stays hidden
        findViewById<LinearLayout>(R.id.llReport)!!.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.bookmarkContainer)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llBookmark)!!.visibility = View.VISIBLE
        updateAudioBar()

        findViewById<AppCompatImageView>(R.id.ivClose)!!.setOnClickListener(BackClickListener(this))
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)!!.visibility = View.GONE

        // TourLocation entries hide the highlight-only rows. As a result, the map, phone, website
        // and bookmark actions (listeners 2, 5, 6 and 7) can only be reached for other detail
        // types.
        if (tourDetails is TourLocation) {
            findViewById<LinearLayout>(R.id.llContainer)!!.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvAreaTitle)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llPhone)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llWebsite)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llMap)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBookmark)!!.visibility = View.GONE
        }

        findViewById<AppCompatTextView>(R.id.buttonPoints)!!
            .setOnClickListener(ActionClickListener(0, this))
        // getImages must return an ArrayList, or this cast throws.
        adapter = ImagePagerAdapter(tourDetails!!.getImages() as ArrayList<Image>)
        (findViewById<View>(R.id.viewPager)!! as CustomViewPager).adapter = adapter
        // The indicator is bound only for two or more images. With one image or none, its row is
        // hidden. A null image list throws here.
        if (tourDetails!!.getImages()!!.size > 1) {
            val indicator = findViewById<CircleIndicator>(R.id.galleryIndicator)!!
            indicator.setViewPager(findViewById<View>(R.id.viewPager)!! as CustomViewPager)
        } else {
            findViewById<LinearLayout>(R.id.llIndicator)!!.visibility = View.GONE
        }

        findViewById<AppCompatTextView>(R.id.tvTitle)!!.text = tourDetails!!.title
        findViewById<AppCompatTextView>(R.id.tvShakaPoints)!!.text = getString(R.string._1_d_shakas, tourDetails!!.likes)
        // This label depends only on the liked state; the count appears separately in
        // tvShakaPoints.
        findViewById<AppCompatTextView>(R.id.buttonPoints)!!.text = getString(if (tourDetails!!.isLiked) R.string.mahalo else R.string.like_zero)
        findViewById<AppCompatTextView>(R.id.tvAreaTitle)!!.text = tourDetails!!.getAreaName()

        // When a highlight type exists, its icon is loaded and then tinted gray8 with SRC_ATOP,
        // which colors only the icon's non-transparent pixels.
        if (tourDetails!!.getHighlightType() != null) {
            findViewById<AppCompatTextView>(R.id.tvHighlightTypeTitle)!!.text = tourDetails!!
                .getHighlightType()!!.title
            AppUtils.loadIcon(this, tourDetails!!.getHighlightType()!!.icon,
                findViewById(R.id.ivHighlightTypeIcon), com.evvitra.guide.maui.R.color.gray3)
            findViewById<AppCompatImageView>(R.id.ivHighlightTypeIcon)!!
                .setColorFilter(ContextCompat.getColor(this, R.color.gray8), PorterDuff.Mode.SRC_ATOP)
        } else {
            findViewById<AppCompatImageView>(R.id.ivHighlightTypeIcon)!!.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvHighlightTypeTitle)!!.visibility = View.GONE
        }

        // A null phone or website hides its row, so the dial and website listeners never see a
        // null value from here.
        if (tourDetails!!.getPhone() != null) {
            findViewById<TypefaceTextView>(R.id.tvPhoneNo)!!.text = tourDetails!!.getPhone()
        } else {
            findViewById<LinearLayout>(R.id.llPhone)!!.visibility = View.GONE
        }

        if (tourDetails!!.getWebsite() != null) {
            findViewById<TypefaceTextView>(R.id.tvWebsite)!!.text = tourDetails!!.getWebsite()
        } else {
            findViewById<LinearLayout>(R.id.llWebsite)!!.visibility = View.GONE
        }

        val switchState = Prefs.getPrefs().getUnitSwitch()
        // Only a stored switch value of 2 selects miles. Any other value falls back to kilometres,
        // and units is also the value passed to distanceBetween.
        val units = if (switchState == 2) 2 else 1
        val distance2: Double
        val templateRes: Int = if (units == 2)
            R.string.miles_templates
        else
            R.string.km_templates
        // Distance is shown only when BaseActivity2 holds a last known location. Otherwise the
        // distance view is hidden.
        if (BaseActivity2.lastLocation != null) {
            val tvDistance = findViewById<AppCompatTextView>(R.id.tvDistance)!!
            tvDistance.visibility = View.VISIBLE
            distance2 = AppUtils.distanceBetween(
                LatLng(BaseActivity2.lastLocation!!.latitude,
                BaseActivity2.lastLocation!!.longitude),
                tourDetails!!.location.latLng,
                units)
            // The text is the distance label, a space, then the unit template formatted with the
            // computed distance.
            tvDistance.text = getString(R.string.distance) + " " + getString(templateRes, distance2)
        } else {
            val tvDistance = findViewById<AppCompatTextView>(R.id.tvDistance)!!
            tvDistance.visibility = View.GONE
        }
        val htmlData = tourDetails!!.description
        val webView = findViewById<WebView>(R.id.webDetails)!!
        // The description is loaded with a null base URL, so percent and hash characters are
        // shown as written.
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
        findViewById<LinearLayout>(R.id.llShare)!!
            .setOnClickListener(ActionClickListener(1, this))

        findViewById<LinearLayout>(R.id.llMap)!!
            .setOnClickListener(ActionClickListener(2, this))

        findViewById<LinearLayout>(R.id.llDirection)!!
            .setOnClickListener(ActionClickListener(3, this))

        findViewById<LinearLayout>(R.id.llReport)!!
            .setOnClickListener(ActionClickListener(4, this))

        findViewById<LinearLayout>(R.id.llPhone)!!
            .setOnClickListener(ActionClickListener(5, this))

        findViewById<LinearLayout>(R.id.llWebsite)!!
            .setOnClickListener(ActionClickListener(6, this))
        // With no tour, finish is requested, but the rest of this method still runs and attaches
        // its listeners.
        if (tour == null) {
            finish()
        }
        // update bookmark
        for (item in prefs.getBookmarkHighlights()) {
            //compare if highlight item is equal to bookmark item
            if (tourDetails is TourHighlightItem) {
                // Stops at the first stored bookmark with this highlight's id. This loop only ever
                // sets true; a false value comes from the field's initial value or a later toggle.
                if ((tourDetails as TourHighlightItem).id == item.id) {
                    isBookmarked = true
                    break
                }
            }
        }

        findViewById<LinearLayout>(R.id.llBookmark)!!
            .setOnClickListener(ActionClickListener(7, this))

        // Runs after the loop above so the icon matches the stored bookmark state.
        updateBookmarkIcon()
        // Swipe down to close the screen
        findViewById<RelativeLayout>(R.id.layoutContainer)!!.setOnTouchListener(SwipeBackTouchListener(this))
        // The container and the scroll view each get their own swipe listener, so a downward swipe
        // on either one closes the screen.
        findViewById<NestedScrollView>(R.id.nestedScrollView)!!.setOnTouchListener(SwipeBackTouchListener(this))

        findViewById<NestedScrollView>(R.id.nestedScrollView)!!.viewTreeObserver
            .addOnScrollChangedListener(TourLocationScrollListener(this))
    }

    /**
     * Records y when the finger goes down and compares it on release. The context must be a
     * TourLocationActivity, or a qualifying swipe throws on the cast.
     */
    class SwipeBackTouchListener(val activity: Context) : View.OnTouchListener {
        var downY: Float = 0.toFloat()
        var upY: Float = 0.toFloat()

        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    event.x
                    downY = event.y
                    // Returning true on press keeps the rest of the gesture, including the
                    // release, coming to this listener.
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    event.x
                    upY = event.y
                    val deltaY = downY - upY

                    // A negative deltaY means the finger moved down. For example, down at 200 and
                    // up at 350 gives -150, which closes the screen; up at 250 gives -50, which
                    // leaves it open.
                    if (Math.abs(deltaY) > 100 && deltaY < 0) {
                        (activity as TourLocationActivity).onBackPressed()
                        return true
                    }
                    return false
                }
            }
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // Enables again the rows that listeners 1 and 3 disabled, once the user comes back from
        // the share sheet or the maps app.
        findViewById<LinearLayout>(R.id.llShare)!!.isEnabled = true
        findViewById<LinearLayout>(R.id.llDirection)!!.isEnabled = true
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // Replaces the default exit animation with R.anim.nothing for the incoming screen and
        // R.anim.bottom_down for this one.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * Called from refresh and from bookmark listener 7, and always reads the current isBookmarked.
     */
    fun updateBookmarkIcon() {
        val ivBookmark: AppCompatImageView = findViewById(R.id.ivBookmark)!!
        ivBookmark
            .setImageResource(if (isBookmarked)
                R.drawable.ic_highlight_bookmark_active
            else
                R.drawable.ic_bookmark_outline)
    }

    /**
     * Set in refresh. Reading it before refresh runs throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ImagePagerAdapter

    /**
     * Set in createPresenter. Listener 0 changes its like count and liked flag in place.
     */
    lateinit var tourDetails: TourLocationInterface
    /**
     * Kept only in memory here. The stored copy is the prefs bookmark list, which refresh reads
     * and listener 7 changes.
     */
    var isBookmarked = false

    /**
     * The name some callers reach createIntent through; it builds the same intent.
     */
    object IntentFactory {
        /**
         * Delegates to the companion's createIntent, so both build identical intents.
         */
        @JvmStatic
        fun createIntent(context: Context, tourId: Int, tourDetails: TourLocationInterface?, hideMap: Boolean): Intent =
            TourLocationActivity.createIntent(context, tourId, tourDetails, hideMap)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * tourDetails must be non-null here, or createPresenter's cast fails when the screen
         * starts.
         */
        @JvmStatic
        fun createIntent(context: Context, tourId: Int, tourDetails: TourLocationInterface?, hideMap: Boolean): Intent {
            val intent = Intent(context, TourLocationActivity::class.java)
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId)
            intent.putExtra("com.evvitra.guide.activity.tour.location.interface.extra", tourDetails)
            intent.putExtra("com.evvitra.guide.activity.tour.location.hide.map.extra", hideMap)
            return intent
        }


        /**
         * Returns the activity's tourDetails; listener branches 4 to 7 read the details through
         * this.
         */
        fun getTourDetails(activityContext: TourLocationActivity): TourLocationInterface {
            return activityContext.tourDetails
        }
    }
}
