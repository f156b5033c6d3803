/*
 * Shows a tour preview on a map with one marker per location of the chosen direction, one per
 * highlight, a blue route line, and a single info-window view that is inflated once and refilled
 * for whichever marker opens it. setupMap clears the map and rebuilds all of this, installs the
 * click and info-window handlers, and swaps in a fresh markerLocationMap. That map ties each
 * Marker to its location or highlight, and it is read by click handling, the info window and the
 * two event-bus subscribers that sync play and bookmark icons. refresh must fill the info-window
 * views and touch listeners before the map handlers use them. The map arrives asynchronously
 * through getMapAsync, and direction changes rerun setupMap once googleMap is set.
 */
package app.map.tourpreview

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.evvitra.guide.app.App
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.ActiveTour
import com.evvitra.guide.model.MapLocation
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourLocationInterface
import com.evvitra.guide.view.MapWrapperLayout

import analytics.store.Analytics
import app.analytics.SelectionState
import app.analytics.EventBus
import app.analytics.ViewStateHolder
import app.analytics.event2.ProgressValue
import app.util.AppUtils
import app.common2.HoldTouchListener
import app.files.FileUtils
import app.tour.base.BaseActivity
import app.tour.preview.presenter.HighlightImageListener
import app.tour.preview.presenter.LocationPresenter
import app.tour.preview.presenter.TourLocationImageListener
import app.tour.preview.view.LocationDetailView
import com.squareup.otto.Subscribe

import java.util.HashMap

class TourPreviewMapFragment : TourPreviewBaseFragment<LocationPresenter>(), LocationDetailView,
    BaseActivity.TourPreviewView {
    private var infoWindowView: View? = null
    private var playButtonView: View? = null
    private var windowBodyView: View? = null
    private var lockHolderView: View? = null
    private var itemTitleText: TextView? = null
    private var likeCountText: TextView? = null
    private var highlightTypeText: TextView? = null
    private var locationImage: RoundedImageView? = null
    private var playPauseImage: ImageView? = null
    private var thumbnailIcon: ImageView? = null
    private var likeIcon: ImageView? = null
    private var infoWindowFrame: FrameLayout? = null
    private var bookmarkImage: ImageView? = null
    /**
     * Assigned in refresh and read in getInfoContents; touching any of these three before refresh
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var playListener: HoldTouchListener
    private lateinit var bodyListener: HoldTouchListener
    private lateinit var lockListener: HoldTouchListener
    /**
     * Created lazily by findCachedView and emptied in onDestroyView and onViewReset, because its
     * entries point into a view hierarchy that is then gone.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Set together with playingLocationId by onPlayerUpdated and read on marker click to choose
     * between the pause and play icons.
     */
    private var playing = false
    /**
     * Null until setupMap runs, replaced by a new map on every setupMap, and null again after
     * onDestroy; the `?.put` calls drop markers silently while it is null.
     */
    var markerLocationMap: HashMap<Marker, TourLocationInterface>? = null
    /**
     * Handed to the presenter on each marker click; holds at most 30 bitmaps and evicts the least
     * recently used entries beyond that.
     */
    private var markerBitmapCache = LruCache<Marker, Bitmap>(30)
    var selectedMarker: Marker? = null
    var bookmarked = false
    /**
     * -1 means no location counts as playing; other values are compared with TourLocation ids.
     */
    var playingLocationId = -1
    /**
     * Checked with isInitialized before the redraws triggered by direction changes, so those calls
     * do nothing until a map has been delivered.
     */
    lateinit var googleMap: GoogleMap

    override fun createPresenter(): LocationPresenter = LocationPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map_tour_preview, container, false)
    }

    /**
     * Draws a location marker by inflating the marker layout and rendering it to a bitmap icon.
     * The image comes from App.loadBitmap for the location's mapMarker, not from the bmp argument.
     * A null location throws at `location!!`.
     */
    override fun showLocationImage(location: TourLocation?, bmp: Bitmap) {
        val imageView: ImageView
        val itemText: TextView
        val markerView = LayoutInflater.from(context).inflate(R.layout.view_map_marker, null)
        itemText = markerView.findViewById(R.id.text)!!
        imageView = markerView.findViewById(R.id.image)!!
        imageView.setImageBitmap(App.loadBitmap(location!!.mapMarker()))
        // A start location gets an empty label; any other shows its order, so order 3 reads "3".
        itemText.text = if (location.isStartLocation) "" else location.order.toString()
        val markerLatLng = location.location.latLng
        val markerOptions = MarkerOptions()
        // Centres the icon on the coordinate instead of hanging it above the point.
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.getMarkerViewBitmap(markerView)))
        markerOptions.title(location.audioTitle)
        markerOptions.position(markerLatLng)
        val m = googleMap.addMarker(markerOptions)
        // This entry is what the click handler, the info window and the bus subscribers look up
        // for this marker.
        markerLocationMap?.put(m, location)
    }

    /**
     * Each call inflates a new info-window view and rebinds every field and touch listener to it,
     * then asks for the map and wires the custom my-location button. It is reached from
     * onViewCreated through presenter.view.
     */
    override fun refresh() {
        infoWindowView =
            LayoutInflater.from(activity).inflate(R.layout.layout_preview_info_window, null)
        playButtonView = infoWindowView?.findViewById(R.id.playButton)
        windowBodyView = infoWindowView?.findViewById(R.id.windowBody)
        lockHolderView = infoWindowView?.findViewById(R.id.lockHolder)
        itemTitleText = infoWindowView?.findViewById(R.id.itemTitle)
        likeCountText = infoWindowView?.findViewById(R.id.likeCountText)
        locationImage = infoWindowView?.findViewById(R.id.locationImage)
        likeIcon = infoWindowView?.findViewById(R.id.ivLike)
        thumbnailIcon = infoWindowView?.findViewById(R.id.imageView5)
        infoWindowFrame = infoWindowView?.findViewById(R.id.flInfoWindow)
        bookmarkImage = infoWindowView?.findViewById(R.id.ivBookmarkHighlight)
        highlightTypeText = infoWindowView?.findViewById(R.id.tvHighlightType)
        playPauseImage = infoWindowView?.findViewById(R.id.ivInfoPlayPause)
        // The `!!` calls require the info-window layout to contain playButton, windowBody and
        // lockHolder. The listeners learn which marker they act on later, in getInfoContents.
        playListener = PlayTouchListener(this, playButtonView!!)
        bodyListener = BodyTouchListener(this, windowBodyView)
        lockListener = LockTouchListener(this, lockHolderView)
        playButtonView!!.setOnTouchListener(playListener)
        windowBodyView!!.setOnTouchListener(bodyListener)
        lockHolderView!!.setOnTouchListener(lockListener)
        // Does nothing on a first creation, when no map fragment is attached yet; in that case the
        // map comes through setMapFragment from onResume.
        initMapCallback()
        (findCachedView(R.id.myLocation) as AppCompatImageButton).setOnClickListener {
            // Clicks the map fragment's own button (id 2), a sibling of the view with id 1
            getMapFragment()?.let { fragment ->
                val anchorView = fragment.requireView().findViewById<View>(Integer.parseInt("1"))!!
                (anchorView.parent as View).findViewById<View?>(Integer.parseInt("2"))?.performClick()
            }
        }
    }

    /**
     * Returns early when there is no map or the fragment is detached from its activity. Because it
     * clears the map first, it can run again for each direction change without duplicating markers
     * or lines.
     */
    fun setupMap(googleMap: GoogleMap?) {
        if (googleMap == null) {
            return
        }
        if (activity == null) {
            return
        }
        val uiSettings = googleMap.uiSettings
        // The map's own button is turned off here, and the end of this method also hides the view
        // that the custom myLocation button clicks in refresh.
        uiSettings.isMyLocationButtonEnabled = false

        // The my-location layer is enabled only when both location permissions are granted, since
        // enabling it without them throws a SecurityException.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap.isMyLocationEnabled = true
        }
        // Removes all markers, lines and any open info window; the old Marker keys become stale,
        // which is why a new markerLocationMap is made below.
        googleMap.clear()
        googleMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            // Returning true consumes the click, so the map skips its default centring and
            // info-window handling. This handler shows the window itself and zooms to level 12 on
            // the marker.
            override fun onMarkerClick(marker: Marker): Boolean {
                selectedMarker = marker
                marker.showInfoWindow()
                val highlightCameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    marker.position,
                    12.0f
                )
                googleMap.animateCamera(highlightCameraUpdate)
                if (markerLocationMap!![marker] is TourLocation) {
                    // With playing true and playingLocationId 7, clicking location 7 shows the
                    // pause icon, and any other location shows play.
                    if (playing && markerLocationMap!![marker]!!.id == playingLocationId) {
                        playPauseImage!!.setImageResource(R.drawable.ic_pause)
                    } else {
                        playPauseImage!!.setImageResource(R.drawable.ic_play)
                    }
                } else {
                    // Highlights show the bookmark icon for their stored bookmarked flag instead
                    // of a play state.
                    if (markerLocationMap!![marker]!!.bookMarked) {
                        bookmarkImage!!.setImageResource(R.drawable.ic_highlight_bookmark_active)
                    } else {
                        bookmarkImage!!.setImageResource(R.drawable.ic_bookmark_outline)
                    }
                }

                (presenter as LocationPresenter).loadMarkerImage(
                    marker,
                    markerLocationMap,
                    markerBitmapCache,
                    selectedMarker!!
                )
                return true
            }
        })

        googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            // Because getInfoWindow returns null, the map wraps the returned view in its default
            // frame. The same shared view is restyled on every call, with one look for tour
            // locations and another for highlights.
            override fun getInfoContents(marker: Marker): View? {
                val tourLocation = markerLocationMap!![marker]
                tourLocation!!.let {
                    AppUtils.loadImage(
                        context,
                        it.thumbnail,
                        locationImage,
                        R.color.transparent
                    )
                    if (it is TourLocation) {
                        highlightTypeText?.visibility = View.GONE
                        bookmarkImage?.visibility = View.GONE
                        infoWindowFrame?.setBackgroundResource(R.drawable.shape_map_info_window)
                        // A location can be played if it has a preview or the tour is purchased;
                        // otherwise the lock view replaces the play controls.
                        val enabled =
                            it.hasPreview() || Prefs.getPrefs()
                                .purchases
                                .isTourPurchased(tourId)
                        playPauseImage?.visibility = if (enabled) View.VISIBLE else View.GONE
                        lockHolderView?.visibility = if (enabled) View.GONE else View.VISIBLE
                        playButtonView?.visibility = if (enabled) View.VISIBLE else View.GONE
                        itemTitleText?.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.white
                            )
                        )
                        likeCountText?.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.white
                            )
                        )
                        likeIcon!!.setImageResource(R.drawable.ic_shaka_white)
                        thumbnailIcon!!.drawable.setTint(
                            ContextCompat.getColor(
                                context!!,
                                R.color.black_info_window
                            )
                        )
                    } else {
                        val highlightType = it.highlightType
                        // The type label appears only for a highlight type with a non-empty title
                        // and is hidden otherwise.
                        if (highlightType != null && !TextUtils.isEmpty(highlightType.title)) {
                            highlightTypeText?.let { typeView ->
                                typeView.visibility = View.VISIBLE
                                typeView.text = highlightType.title
                            }
                        } else {
                            highlightTypeText?.visibility = View.GONE
                        }
                        // Records the bookmark state of the highlight last shown in the window.
                        bookmarked = it.bookMarked

                        lockHolderView?.visibility = View.GONE
                        playButtonView?.visibility = View.VISIBLE
                        playPauseImage?.visibility = View.GONE
                        bookmarkImage?.visibility = View.VISIBLE
                        infoWindowFrame?.setBackgroundResource(R.drawable.shape_map_info_window_white_transparent)

                        itemTitleText?.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorPrimaryDark
                            )
                        )
                        likeCountText?.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorPrimaryDark
                            )
                        )
                        likeIcon!!.setImageResource(R.drawable.ic_shaka)

                        thumbnailIcon!!.drawable.setTint(
                            ContextCompat.getColor(
                                context!!,
                                R.color.white_transparent_1
                            )
                        )
                    }
                    itemTitleText?.let { titleView ->
                        titleView.text = marker.title
                    }
                    likeCountText?.text = it.likes.toString()
                }
                // The wrapper and the three touch listeners receive the marker being shown, so
                // touches on the rendered window act on that marker.
                val wrapper = findCachedView(R.id.mapWrapperLayout) as MapWrapperLayout
                val infoWindow: View? = infoWindowView
                wrapper.marker = marker
                wrapper.infoWindow = infoWindow

                playListener.listener = marker
                lockListener.listener = marker
                bodyListener.listener = marker

                return infoWindow
            }

            override fun getInfoWindow(marker: Marker): View? {
                return null
            }
        })
        // After a rebuild, the previously selected marker's window is reopened, but only once
        // refresh has inflated the info-window view.
        selectedMarker?.takeIf { infoWindowView != null }
            ?.showInfoWindow()
        // The parameter is stored whenever it differs from the held map, so later marker and
        // camera calls go to the map that was just set up.
        if (!this::googleMap.isInitialized || this.googleMap !== googleMap) {
            this.googleMap = googleMap
        }
        // Starts empty after the clear above; the location and highlight markers added below fill
        // it.
        markerLocationMap = HashMap<Marker, TourLocationInterface>()
        // With no tourPreview, the map keeps its handlers but gets no markers, route or camera
        // move.
        tourPreview?.let {
            val tourDirection =
                it.getTourDirection(directionId)

            // Each marker image is taken from the in-memory cache, or else decoded from its local
            // file and cached. When neither works, an image-loader request with
            // TourLocationImageListener is started and the location is skipped here.
            for (location in tourDirection.locations) {
                var bmp = App.loadBitmap(location.mapMarker())
                val imageUrl = location.mapMarker()
                if (bmp == null) {
                    bmp = BitmapFactory.decodeFile(
                        FileUtils.getLocalPath(
                            location.mapMarker()
                        )
                    )
                    // An empty mapMarker whose decode still succeeded is also skipped, but without
                    // a loader request.
                    if (TextUtils.isEmpty(location.mapMarker()) || bmp == null) {
                        if (bmp == null) {
                            App.instance.imageLoader.loadImage(
                                imageUrl,
                                TourLocationImageListener(
                                    presenter,
                                    imageUrl,
                                    location
                                )
                            )
                        }
                        continue
                    }
                    App.cacheBitmap(location.mapMarker(), bmp)
                }
                // Goes through presenter.view, not this, to add the marker.
                presenter.view.showLocationImage(location, bmp)
            }

            //load all highlights in  map view
            if (tour.tourMenu.tourHighlight.allHighLights != null) {
                for (highlightItem in tour.tourMenu.tourHighlight.allHighLights) {
                    if (highlightItem != null) {
                        // Leaving the let block here also skips the route and camera steps below
                        // for the rest of this run.
                        if (!presenter.isViewAttached()) {
                            return@let
                        }
                        val bmp = App.loadBitmap(highlightItem.mapMarker())
                        val imageUrl = highlightItem.mapMarker()
                        if (bmp == null) {
                            val decodedBmp = BitmapFactory.decodeFile(
                                FileUtils.getLocalPath(
                                    highlightItem.mapMarker()
                                )
                            )
                            if (TextUtils.isEmpty(highlightItem.mapMarker()) || decodedBmp == null) {
                                if (decodedBmp == null) {
                                    App.instance.imageLoader.loadImage(
                                        imageUrl,
                                        HighlightImageListener(
                                            presenter,
                                            imageUrl,
                                            highlightItem
                                        )
                                    )
                                }
                                continue
                            }
                            App.cacheBitmap(highlightItem.mapMarker(), decodedBmp)
                        }
                    }
                    // Null entries still reach this call; showHighlightDetails adds no marker for
                    // them.
                    presenter.view.showHighlightDetails(highlightItem)
                }
            }

            // The route is drawn only with at least one point: 9 px wide, blue and geodesic, so
            // long segments follow great-circle arcs.
            val locations: List<MapLocation>? = it.tourRoute
            if (!locations.isNullOrEmpty()) {
                val options: PolylineOptions = PolylineOptions()
                locations.forEach { mapLocation ->
                    val latLng: LatLng = mapLocation.latLng
                    options.add(latLng)
                }
                options.width(9.0f)
                options.color(Color.BLUE)
                options.geodesic(true)
                googleMap.addPolyline(options)
            }
            // The camera starts at the tour preview's configured centre and zoom.
            val mapLocation = tour.tourMenu.tourPreview.mapCenter
            val mapZoom = tour.tourMenu.tourPreview.mapZoom.toFloat()
            AppUtils.moveCamera(
                googleMap,
                LatLng(mapLocation.lat, mapLocation.lng),
                mapZoom
            )
        }

        googleMap.setOnMyLocationButtonClickListener(object : GoogleMap.OnMyLocationButtonClickListener {
            // The click is logged with the tour title, and returning false keeps the map's default
            // move to the user's position.
            override fun onMyLocationButtonClick(): Boolean {
                Analytics.logEvent("Tour Map My Location Clicked", App.singletonMap(tour.title, "Tour Name"))
                return false
            }
        })

        // Requires the map fragment to be attached, which holds when this runs from that
        // fragment's getMapAsync callback.
        val anchorView = getMapFragment()!!.requireView().findViewById<View>(Integer.parseInt("1"))!!
        (anchorView.parent as View).findViewById<View?>(Integer.parseInt("2"))?.visibility =
            View.INVISIBLE
    }

    /**
     * Requests the map and sets it up when it is ready; this does nothing while no map fragment is
     * attached.
     */
    fun initMapFragment() {
        getMapFragment()?.getMapAsync(
            OnMapReadyCallback { googleMap -> this@TourPreviewMapFragment.setupMap(googleMap) })
    }

    /**
     * The tag lets getMapFragment find this fragment later. commit is asynchronous, so the
     * fragment is attached after this method returns.
     */
    override fun setMapFragment(supportMapFragment: SupportMapFragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.mapFragmentContainer, supportMapFragment, "google.map.fragment")
        transaction.commit()

        // googleMap is assigned before setupMap runs. The wrapper gets the same map with a zero
        // vertical offset.
        supportMapFragment.getMapAsync(OnMapReadyCallback { googleMap ->
            this@TourPreviewMapFragment.googleMap = googleMap
            setupMap(googleMap)
            val wrapper = findCachedView(R.id.mapWrapperLayout) as MapWrapperLayout
            wrapper.googleMap = googleMap
            wrapper.offsetY = 0
        })
    }

    /**
     * Adds a highlight marker with the cached image when one exists, or the default icon when
     * mapMarker is null or not cached. A null highlight adds nothing.
     */
    override fun showHighlightDetails(highlightItem: TourHighlightItem?) {

        val imageView: ImageView
        val markerView =
            LayoutInflater.from(context).inflate(R.layout.view_highlight_marker, null)
        imageView = markerView.findViewById(R.id.ivHighlightMarker)!!
        highlightItem?.let {
            if (it.mapMarker() == null || App.loadBitmap(it.mapMarker()) == null) {
                setDefaultHighlightIcon(imageView)
            } else {
                imageView.setImageBitmap(App.loadBitmap(it.mapMarker()))
            }
            val markerOptions = MarkerOptions()
            markerOptions.anchor(0.5f, 0.5f)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.getMarkerViewBitmap(markerView)))
            markerOptions.title(highlightItem.title)
            val markerLatLng = highlightItem.location.latLng
            markerOptions.position(markerLatLng)

            val m = googleMap.addMarker(markerOptions)
            markerLocationMap?.put(m, highlightItem)
        }
    }

    /**
     * Gives the icon a blue circular background and 6 px padding on every side, then decodes a
     * bitmap from a literal resource id.
     */
    fun setDefaultHighlightIcon(imageView: ImageView) {
        imageView.setBackgroundResource(R.drawable.circular_blue_1)
        imageView.setPadding(6, 6, 6, 6)
        imageView.setImageBitmap(
            BitmapFactory.decodeResource(
                resources,
                2131231015
            )
        )
    }

    /**
     * Finds the first TourLocation marker whose id equals event.count, updates the play icon,
     * state and camera, opens its window, and stops. For example, count 4 with enabled true and
     * visible false shows the pause icon, sets playing to true and playingLocationId to 4, and
     * zooms to that marker. With visible true, playingLocationId drops back to -1, so a later
     * click on marker 4 shows play even while playing is true.
     */
    @Subscribe
    fun onPlayerUpdated(event: ViewStateHolder?) {
        if (event != null && markerLocationMap != null) {
            for ((key, value) in markerLocationMap!!) {
                if (value is TourLocation && value.id == event.count) {
                    bookmarkImage!!.visibility = View.GONE
                    if (event.enabled) {
                        playPauseImage!!.setImageResource(R.drawable.ic_pause)
                    } else {
                        playPauseImage!!.setImageResource(R.drawable.ic_play)
                    }
                    playing = event.enabled
                    playingLocationId = event.count
                    if (event.visible) {
                        playingLocationId = -1
                    } else {
                        selectedMarker = key
                        val highlightCameraUpdate =
                            CameraUpdateFactory.newLatLngZoom(
                                key.position,
                                12.0f
                            )
                        googleMap.animateCamera(highlightCameraUpdate)
                    }
                    key.showInfoWindow()
                    return
                }
            }
        }
    }

    /**
     * Finds the first highlight marker whose id equals the selection's index, sets the bookmark
     * icon from selected, zooms to level 12 and opens its window.
     */
    @Subscribe
    fun onBookmarkUpdate(
        selectionsState: SelectionState?
    ) {
        if (selectionsState != null && markerLocationMap != null) {
            for ((key, value) in markerLocationMap!!) {
                if (value is TourHighlightItem && value.id == selectionsState.index) {
                    if (selectionsState.selected) {
                        bookmarkImage!!.setImageResource(R.drawable.ic_highlight_bookmark_active)
                    } else {
                        bookmarkImage!!.setImageResource(R.drawable.ic_bookmark_outline)
                    }
                    val highlightCameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        key.position,
                        12.0f
                    )
                    googleMap.animateCamera(highlightCameraUpdate)
                    key.showInfoWindow()
                    return
                }
            }
        }
    }

    /**
     * Clears every marker's tag and drops the map, so the bus handlers and clicks find nothing
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        markerLocationMap?.apply {
            for ((dynamicMarker, _) in this) {
                dynamicMarker.tag = null
            }
            markerLocationMap = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * On the first resume no tagged map fragment exists, so one is created; later resumes reuse
     * the attached one.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.view.getMapFragment() == null) {
            presenter.view.setMapFragment(SupportMapFragment())
        }
    }

    override fun onViewReset() {
        viewCache?.clear()
    }

    /**
     * Forwards the ready map to setupMap and holds a strong reference to the fragment until the
     * callback fires.
     */
    private class MapReadyListener(private val fragment: TourPreviewMapFragment) :
        OnMapReadyCallback {
        override fun onMapReady(googleMap: GoogleMap) {
            fragment.setupMap(googleMap)
        }
    }

    /**
     * Builds the info window, listeners and map request as soon as the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view.refresh()
    }


    fun initMapCallback() {
        val mapFragment = getMapFragment()
        if (mapFragment != null) {
            mapFragment.getMapAsync(MapReadyListener(this@TourPreviewMapFragment))
        }
    }

    /**
     * Returns null when no fragment carries the tag or it is not a SupportMapFragment.
     */
    override fun getMapFragment(): SupportMapFragment? {
        return childFragmentManager.findFragmentByTag("google.map.fragment") as? SupportMapFragment
    }

    /**
     * A new active direction rebuilds the map for it and posts the direction as a progress value.
     */
    override fun setActiveDirection(tour: ActiveTour, position: Int) {
        super.setActiveDirection(tour, position)
        // Before the map is ready nothing is redrawn; the first map callback draws the map for the
        // current direction anyway. The progress event is posted in both cases.
        if (this::googleMap.isInitialized) {
            setupMap(googleMap)
        }
        EventBus.postEvent(ProgressValue(position))
    }

    /**
     * Looks up a view once and caches it by id. The first call for myLocation searches the root
     * view and stores the result, and later calls return the stored view. With no root view, it
     * returns null without caching; a null lookup is cached but searched again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView: View? = viewCache!![id]
        if (cachedView == null) {
            cachedView = view
            if (cachedView == null) {
                return null
            }
            cachedView = cachedView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * The map follows a direction change made on the host screen.
     */
    override fun setDirectionId(id: Int) {
        super.setDirectionId(id)
        // Redraws only when a map is already held; otherwise the pending map callback uses the new
        // id.
        if (this::googleMap.isInitialized) {
            setupMap(googleMap)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun newInstance(directionId: Int): TourPreviewMapFragment = TourPreviewMapFragment().apply {
            arguments = Bundle().apply { putInt("com.evvitra.guide.extra.direction.id", directionId) }
        }
    }
}
