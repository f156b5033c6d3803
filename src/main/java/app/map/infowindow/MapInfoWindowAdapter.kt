/*
 * Builds the Mapbox info-window views shown when a map marker is selected, choosing between a
 * title-only layout in preview mode and a detailed location card otherwise. For the card,
 * getInfoWindow reads the location carried by the marker and fills in the title, like count and
 * thumbnail. It then styles the card one way for tour locations and another for other location
 * kinds, checking Prefs for the active tour and purchases. Taps on the card go to the
 * TourLocationListener given at construction, which is also told each time a card is built. Any
 * failure while building is printed and yields no view.
 */
package app.map.infowindow

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.util.AppUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.evvitra.guide.app.App
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourLocationInterface
import com.evvitra.guide.model.map.HighlightMapMarker
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment.MapMode

/**
 * The constructor values stay fixed for the adapter's life: tourId is matched against the active
 * tour and purchases, preview picks the layout, and mapMode must be TOUR for the active-tour
 * controls.
 */
class MapInfoWindowAdapter(
    val tourId: Int,
    val preview: Boolean,
    val mapMode: MapMode,
    val listener: TourLocationListener
) : MapboxMap.InfoWindowAdapter {

    /**
     * Maps a click to a listener call by kind: 0 and 2 both go to onActionClick, 1 goes to
     * onBodyClick, and any other kind throws when clicked.
     */
    class ClickListener(private val kind: Int, private val adapter: MapInfoWindowAdapter, private val tourLocation: TourLocationInterface): View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    adapter.listener.onActionClick(tourLocation)
                }
                1 -> adapter.listener.onBodyClick(tourLocation)
                2 -> adapter.listener.onActionClick(tourLocation)
                else -> throw NullPointerException()
            }
        }
    }

    override fun getInfoWindow(marker: Marker): View? {
        try {
            // Preview mode ignores the marker's location data and shows only marker.title with a
            // tinted icon.
            if (preview) {
                //get the infowindow title
                val title = marker.title
                //get the infowindow rootview
                val infoWindow = App.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view =
                    infoWindow.inflate(R.layout.layout_info_window, null)


                // get the textview title
                val title2Text = view.findViewById<TextView>(R.id.itemTitle)!!
                val ivImage = view.findViewById<ImageView>(R.id.imageView5)!!
                ivImage!!.drawable.setTint(ContextCompat.getColor(view.context, R.color.black_info_window))
                title2Text.text = title
                return view
            } else {

                // Non-preview markers must be HighlightMapMarker; any other marker fails the cast
                // here, and the catch below returns null.
                val tourLocation: TourLocationInterface = (marker as HighlightMapMarker).tourLocation

                val infoWindow = App.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = infoWindow.inflate(R.layout.layout_preview_info_window, null)

                val title2Text = view.findViewById<TextView>(R.id.itemTitle)!!
                val likeTextView = view.findViewById<TextView>(R.id.likeCountText)!!
                val imageViewInfo = view.findViewById<RoundedImageView>(R.id.locationImage)!!
                val lockImageView = view.findViewById<View>(R.id.lockHolder)!!
                val playActionView = view.findViewById<View>(R.id.playButton)!!
                val likeActionView = view.findViewById<View>(R.id.likeButton)!!
                val likeActionText = view.findViewById<TextView>(R.id.likeText)!!
                val bodyView = view.findViewById<View>(R.id.windowBody)!!
                val tvHighlightType = view.findViewById<TextView>(R.id.tvHighlightType)!!
                val ivBookmarkHighlight = view.findViewById<AppCompatImageView>(R.id.ivBookmarkHighlight)!!
                val flInfoWindow = view.findViewById<FrameLayout>(R.id.flInfoWindow)!!

                val ivInfoPlayPause = view.findViewById<ImageView>(R.id.ivInfoPlayPause)!!
                val ivLike = view.findViewById<ImageView>(R.id.ivLike)!!
                val ivShaka = view.findViewById<ImageView>(R.id.imageView5)!!

                // Prefixes the order when it is positive, so order 3 with title "Pier" shows "3.
                // Pier", while order 0 shows just "Pier".
                title2Text.text = if (tourLocation.order > 0) String.format("%d. %s", tourLocation.order, tourLocation.title) else tourLocation.title
                likeTextView.text = tourLocation.likes.toString()

                // Hidden by default; only the TourLocation branch below can show the lock.
                lockImageView.visibility = View.GONE

                val prefs = Prefs.getPrefs()
                val activeTour = prefs.currentTour

                // These visibilities are provisional: both type branches below reassign
                // playActionView, so only the like controls keep what is set here.
                if (activeTour != null && activeTour.isActive(tourId) && mapMode === MapMode.TOUR) {
                    playActionView.visibility = View.VISIBLE
                    likeActionView.visibility = View.GONE
                    // The label text is set even though the like button stays hidden in both
                    // cases; the same TextView is later passed to onLikeClick.
                    likeActionText.setText(if (tourLocation.isLiked) R.string.liked else R.string.like_this)
                } else {
                    playActionView.visibility = if (preview) View.GONE else View.VISIBLE
                    likeActionView.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(tourLocation.thumbnail)) {
                    AppUtils.loadThumbnail(view.context, tourLocation.thumbnail, imageViewInfo, R.color.transparent)
                }

                if (tourLocation is TourLocation) {

                    tvHighlightType.visibility = View.GONE
                    ivBookmarkHighlight.visibility = View.GONE
                    flInfoWindow.setBackgroundResource(R.drawable.shape_map_info_window)

                    // the purchase is only checked when the location has no preview
                    val showPlayer = tourLocation.hasPreview() || Prefs.getPrefs().purchases.isTourPurchased(tourId)

                    ivInfoPlayPause.visibility = if (showPlayer) View.VISIBLE else View.GONE
                    lockImageView.visibility = if (showPlayer) View.GONE else View.VISIBLE

                    playActionView.visibility = if (showPlayer) View.VISIBLE else View.GONE

                    title2Text.setTextColor(ContextCompat.getColor(view.context, R.color.white))
                    likeTextView.setTextColor(ContextCompat.getColor(view.context, R.color.white))
                    ivLike.setImageResource(R.drawable.ic_shaka_white)

                    ivShaka!!.drawable.setTint(ContextCompat.getColor(view.context, R.color.black_info_window))

                    // The play/pause icon shows the location's isPlaying flag as it is when the
                    // window is built; nothing here refreshes it afterwards.
                    if (tourLocation.isPlaying) {
                        ivInfoPlayPause.setImageResource(R.drawable.ic_pause)
                    } else {
                        ivInfoPlayPause.setImageResource(R.drawable.ic_play)
                    }

                } else {
                    //very special conditions for highlights

                    val highlightType = tourLocation.highlightType

                    // The type label appears only when a highlight type exists and its title is
                    // not empty.
                    if (highlightType != null && !TextUtils.isEmpty(highlightType.title)) {
                        tvHighlightType?.visibility = View.VISIBLE
                        tvHighlightType?.text = highlightType.title
                    } else {
                        tvHighlightType?.visibility = View.GONE
                    }

                    // Other location kinds are never locked and always get the play action, with
                    // the bookmark icon shown in place of the play/pause icon.
                    lockImageView.visibility = View.GONE
                    playActionView.visibility = View.VISIBLE

                    ivInfoPlayPause?.visibility = View.GONE
                    ivBookmarkHighlight?.visibility = View.VISIBLE
                    flInfoWindow?.setBackgroundResource(R.drawable.shape_map_info_window_white_transparent)

                    title2Text.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
                    likeTextView.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
                    ivLike!!.setImageResource(R.drawable.ic_shaka)
                    ivShaka!!.drawable.setTint(ContextCompat.getColor(view.context, R.color.white_transparent_1))

                    // The bookmark icon shows bookMarked as it is read now; tapping it reaches
                    // onActionClick through kind 0.
                    if (tourLocation.bookMarked) {
                        ivBookmarkHighlight!!.setImageResource(R.drawable.ic_highlight_bookmark_active)
                    } else {
                        ivBookmarkHighlight!!.setImageResource(R.drawable.ic_bookmark_outline)
                    }

                }

                // Listeners are attached after styling; body taps go to onBodyClick, while play
                // and bookmark taps both go to onActionClick.
                bodyView.setOnClickListener(ClickListener(1, this, tourLocation))
                playActionView.setOnClickListener(ClickListener(2, this, tourLocation))
                // The like handler passes the like label and count TextViews along with the
                // location.
                likeActionView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener.onLikeClick(tourLocation,
                            likeActionText,
                            likeTextView)
                    }
                })
                // Attached for every location, although the bookmark icon is visible only for
                // non-TourLocation kinds.
                ivBookmarkHighlight.setOnClickListener(ClickListener(0, this, tourLocation))

                // Fires on every successful build of a non-preview window, just before it is
                // returned; preview windows never notify.
                listener.onWindowOpened(tourLocation)

                return view
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Receives everything the card reports; the adapter calls it from click handlers and when a
     * card is built.
     */
    interface TourLocationListener {
        fun onWindowOpened(location: TourLocationInterface)
        fun onActionClick(location: TourLocationInterface)
        fun onBodyClick(location: TourLocationInterface)
        /**
         * action is the like label and count is the like-count view of the card that was tapped.
         */
        fun onLikeClick(location: TourLocationInterface, action: TextView, count: TextView)
    }
}
