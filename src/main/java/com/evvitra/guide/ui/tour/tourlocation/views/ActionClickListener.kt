/*
 * Routes taps on the tour location screen to one action, picked by the number given when the
 * listener is built: 0 toggles the like, 1 shares, 2 opens a map, 3 opens directions, 4 reports a
 * problem, 5 dials the phone, 6 opens the website, and 7 toggles the bookmark. Every branch casts
 * target to TourLocationActivity and reads its tourDetails, so the listener only works on that
 * activity's views. The like and bookmark branches save state through LikeSync or Prefs, change
 * the screen's model and set RESULT_OK, so the caller receives the activity's intent back.
 */
package com.evvitra.guide.ui.tour.tourlocation.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.evvitra.guide.activity.tourmenu.TourMapActivity
import com.evvitra.guide.activity.tourmenu.TourMapMapBoxActivity
import com.evvitra.guide.app.App
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.ui.reportproblem.views.ReportProblemActivity
import com.evvitra.guide.util.FeedbackUtils
import app.common2.AppConstants as Constants
import app.analytics.EventBus as EventDispatcher
import app.analytics.SelectionState
import app.sync.LikeSync
import app.util.AppUtils

/**
 * index chooses the branch, and a value outside 0..7 does nothing. Every branch casts target to
 * TourLocationActivity, so attaching the listener to another object throws ClassCastException on
 * the first tap.
 */
class ActionClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val activity = target as TourLocationActivity
                val index = TourLocationActivity.DEFAULT_INDEX
                activity.setResult(Activity.RESULT_OK, activity.intent)
                val likeSync = LikeSync.getInstance()
                // The new like state is the opposite of the current one. It is computed once,
                // before anything changes, so the sync call, the cached content and the screen
                // model all get the same value.
                val like = !activity.tourDetails!!.isLiked
                val isTourLocation = activity.tourDetails is TourLocation
                val id = activity.tourDetails!!.id
                // TourLocation likes go only through updateTourLike. Any other detail type is
                // saved with saveLike and type 2, then changed in the locally stored content and
                // the bookmark list.
                if (isTourLocation) {
                    likeSync.updateTourLike(id, like)
                } else {
                    likeSync.saveLike(2, id, like)
                    //update the local content 
                    val content = Prefs.getPrefs().getContent()
                    val tourHighlight = content
                        .getTourHighlight(id)
                    val category = content
                        .getHighLightCategory(tourHighlight)
                    // Cached content is edited only when both the highlight and its category are
                    // found. Otherwise only the sync call and the screen model record the like.
                    if (tourHighlight != null && category != null) {
                        tourHighlight.setIsLiked(like)
                        // The highlight and its category move by one in the same direction. For
                        // example, liking a highlight with 4 likes in a category with 10 gives 5
                        // and 11; unliking gives 3 and 9.
                        tourHighlight.setLikes(tourHighlight.getLikes() + (if (like) 1 else -1))
                        category.setLikes(category.getLikes() + if (like) 1 else -1)
                        // Writes the edited content back so the count and flag persist.
                        Prefs.getPrefs().saveContent()
                    }
                    // update bookmark when clicking likes
                    val id2 = activity.tourDetails.id
                    val size = activity.presenter!!.prefs.getBookmarkHighlights().size
                    // Each stored bookmark whose id matches is passed with its position, so a
                    // duplicated id is updated at every position.
                    for (i in 0 until size) {
                        val tourHighlightItem = activity.presenter!!.prefs.getBookmarkHighlights()[i]
                        if (id2 == tourHighlightItem.id) {
                            activity.presenter!!.prefs.updateBookmarkHighlight(id2, i)
                        }
                    }
                }
                // The screen model changes after the stored copies. For example, 0 likes plus a
                // like gives 1, and the labels below read this new count.
                activity.tourDetails!!.setLikes((if (like) 1 else -1) + activity.tourDetails!!.likes)
                activity.tourDetails!!.setIsLiked(like)
                // A count of 0 always shows like_zero. Otherwise the label follows the new liked
                // state and is formatted with the count.
                val points = if (activity.tourDetails!!.likes == 0) activity.getString(R.string.like_zero) else activity.getString(if (activity.tourDetails!!.isLiked) R.string.mahalo else R.string.like_zero, activity.tourDetails!!.likes)
                (activity.findViewById<View>(R.id.buttonPoints)!! as AppCompatTextView).text = points
                (activity.findViewById<View>(R.id.tvShakaPoints)!! as AppCompatTextView).text = activity.getString(R.string._1_d_shakas, activity.tourDetails!!.likes)
                // The share sheet opens only when a like is added, not when one is removed.
                if (like) AppUtils.shareText(activity, activity.tourDetails!!.shareMessage, false)
            }
            1 -> {
                val activity = target as TourLocationActivity
                val llShare: LinearLayout = activity.findViewById(R.id.llShare)!!
                // The row stays disabled until onResume enables it again, so repeated taps can't
                // stack share sheets.
                llShare.isEnabled = false

                AppUtils.shareText(activity, activity.tourDetails!!
                    .shareMessage,
                    false)
            }
            2 -> {
                val activity = target as TourLocationActivity
                // A purchased tour opens the Mapbox map with the tour id, title, coordinates,
                // destination id and a highlight flag. Otherwise TourMapActivity gets the whole
                // details object and is started through launchActivity.
                if (activity.tour!!.isPurchased()) {
                    val intent = Intent(activity, TourMapMapBoxActivity::class.java)
                    intent.putExtra("com.evvitra.guide.extra.tour.id", activity.tour!!.id)
                    intent.putExtra("com.evvitra.guide.screen.title.extra", activity.tourDetails!!.title)
                    intent.putExtra("com.evvitra.guide.extra.tour.lat.long", activity.tourDetails!!.location.latLng)
                    intent.putExtra("com.evvitra.guide.extra.destination.id", activity.tourDetails!!.id)
                    intent.putExtra("com.evvitra.guide.is.highlight.extra", activity.tourDetails is TourHighlightItem)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, TourMapActivity::class.java)
                    intent.putExtra("com.evvitra.guide.extra.tour.details", activity.tourDetails!!)
                    activity.launchActivity(intent)
                }
            }
            3 -> {
                val activity = target as TourLocationActivity
                val llDirection: LinearLayout = activity.findViewById(R.id.llDirection)!!
                // Disabled like the share row, and enabled again in onResume.
                llDirection.isEnabled = false
                val point = activity.tourDetails!!.location.latLng
                // The daddr destination is latitude,longitude. Any comma inside a coordinate
                // string becomes a dot, so the only comma left separates the two values.
                val uri = String.format(
                    "http://maps.google.com/maps?daddr=%s,%s",
                    point.latitude.toString().replace(',', '.'),
                    point.longitude.toString().replace(',', '.'))
                val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                activity.startActivity(intent2)
            }
            4 -> {
                val activity = target as TourLocationActivity
                // The report screen gets the details, the current tour id and a direction id
                // looked up in app content by the location id.
                ReportProblemActivity.start(activity, TourLocationActivity.getTourDetails(activity),
                    activity.currentTourId,
                    App.getAppContent()
                        .getDirectionIdFromLocationId(TourLocationActivity.getTourDetails(activity).id))
            }
            5 -> {
                val activity = target as TourLocationActivity
                val phoneNo = TourLocationActivity.getTourDetails(activity).getPhone()
                val phoneCall = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                phoneCall.data = Uri.parse("tel:$phoneNo")
                activity.startActivity(phoneCall)
            }
            6 -> {
                val activity = target as TourLocationActivity
                val url = TourLocationActivity.getTourDetails(activity).getWebsite()
                val httpPrefix = Constants.HTTP
                activity.startActivity(FeedbackUtils.createViewIntent(if (url.startsWith(httpPrefix)) TourLocationActivity.getTourDetails(activity).getWebsite() else "https://" + TourLocationActivity.getTourDetails(activity).getWebsite()))
            }
            7 -> {
                val activity = target as TourLocationActivity
                // This cast needs highlight details. refresh hides the bookmark row for
                // TourLocation entries, so this branch is only reached from other types.
                val item = TourLocationActivity.getTourDetails(activity) as TourHighlightItem

                // The flag and icon change first. Then the bookmark is added or deleted in prefs,
                // the result is set, and SelectionState carries the id and new state to other
                // listeners.
                activity.isBookmarked = !activity.isBookmarked
                activity.updateBookmarkIcon()

                if (activity.isBookmarked)
                    activity.prefs.addBookmarkHighlights(item.id)
                else
                    activity.prefs.deleteBookmarkHighlights(item.id)
                //pass the bookmark to parent
                activity.setResult(Activity.RESULT_OK, activity.intent)
                EventDispatcher.postEvent(SelectionState(item.id, activity.isBookmarked))
            }
        }
    }
}
