/*
 * Shows a tour's locations, highlights and route on a Mapbox map, and keeps the camera and
 * selected marker in step with the user's position and with bus events from the audio player and
 * bookmarks. onCreate reads the arguments that fix mode, direction and tour before super.onCreate
 * runs. onViewCreated then calls refresh, which waits for the map asynchronously, configures it,
 * calls initTour to draw markers and the route polyline, and applies the style. Every marker is
 * drawn from an inflated view into a bitmap and recorded in markerMap against its
 * TourLocationInterface, so later handlers can find a marker by id and update its info window. The
 * fragment's lifecycle callbacks are forwarded to the MapView.
 */
package com.evvitra.guide.ui.tour.tourpreview.views.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.InfoWindow
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.PolylineOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.Style
import com.evvitra.guide.activity.tourmenu.TourMapMapBoxActivity
import com.evvitra.guide.app.App
import com.evvitra.guide.data.local.Prefs
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.ActiveTour
import com.evvitra.guide.model.MapLocation
import com.evvitra.guide.model.TourButton
import com.evvitra.guide.model.TourHighlightItem
import com.evvitra.guide.model.TourLocation
import com.evvitra.guide.model.TourLocationInterface
import com.evvitra.guide.model.map.HighlightMapMarker
import com.evvitra.guide.model.map.HighlightMarkerOptions
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity
import com.squareup.otto.Subscribe

import app.tour.preview.presenter.TourMapPresenter
import app.tour.preview.presenter.CenterMapRunnable
import app.tour.preview.presenter.CenterOnLocationRunnable
import app.tour.preview.presenter.MapMoveListener
import app.tour.preview.presenter.ReadyFlagRunnable
import app.tour.preview.presenter.TourLocationCallback
import app.tour.preview.presenter.ZoomToPointRunnable
import app.tour.preview.view.TourMapView
import app.map.tourpreview.TourPreviewBaseFragment
import app.guide.core.ui.tour.preview.views.map.StyleLoadedCallback
import app.guide.core.ui.tour.preview.views.map.StyleReadyRunnable
import app.tour.base.BaseActivity
import app.analytics.EventBus
import app.analytics.TourLocationHolder
import app.analytics.ViewStateHolder
import app.analytics.Stub
import app.analytics.Token
import app.analytics.SelectionState
import app.analytics.Placeholder
import app.analytics.event2.ProgressValue
import app.sync.LikeSync
import app.util.AppUtils
import app.map.infowindow.MapInfoWindowAdapter

class MapBoxFragment : TourPreviewBaseFragment<TourMapPresenter>(), TourMapView,
    LocationListener {

    companion object {
        @JvmField
        val DEFAULT_MAP_MODE: Int = 0

        @JvmStatic
        fun newInstance(directionId: Int): MapBoxFragment = MapBoxFragment().apply {
            arguments = Bundle().apply { putInt("com.evvitra.guide.extra.direction.id", directionId) }
        }
    }

    /**
     * Set in onCreate from the "map.mode" argument by ordinal; in TOUR mode onLocationChanged
     * filters fixes by accuracy and may recentre the camera on the user.
     */
    var mapMode = MapMode.TOUR
    /**
     * When true, refresh enters full-screen mode and hides the tools button.
     */
    var showUi: Boolean = false
    /**
     * Makes initTour draw one highlight marker, looked up by the host's destinationId, and skip
     * the numbered location markers, the other highlights and the route.
     */
    var isHighlight: Boolean = false
    /**
     * Holds -1 when nothing is selected; showLocation compares against it to decide between
     * selecting and deselecting, and onPlayerUpdated sets it.
     */
    var selectedLocationId = -1
    var currentLatLng: LatLng? = null
    /**
     * Last marker image loaded, keyed by lastMapMarker; location and highlight markers share it,
     * so consecutive markers with the same marker name reuse one bitmap.
     */
    var cachedBitmap: Bitmap? = null

    /**
     * Re-running refresh reattaches to the map and makes initTour redraw the markers for the new
     * direction.
     */
    override fun setDirectionId(m1: Int) {
        this.directionId = m1

        refresh()
        logger.log("MapBoxFragment >> setDirectionId - initViews called")
    }

    override fun createPresenter(): TourMapPresenter {
        // The presenter is built from the tour, mode, preview and ids that onCreate fills in, so
        // those must be read before this runs.
        return TourMapPresenter(tour, mapMode, tourPreview, directionId, tourId, isHighlight)
    }

    lateinit var mapView: MapView
    lateinit var locationButton: ImageView
    lateinit var toolsButton: FloatingActionButton

    /**
     * Replaced by a fresh map in each initTour, right after mapboxMap.clear(), so it only holds
     * markers that are currently on the map; it stays null until the first initTour, which the bus
     * handlers check.
     */
    var markerMap: java.util.HashMap<Marker, TourLocationInterface>? = null
    lateinit var mapboxMap: MapboxMap

    enum class MapMode {
        TOUR,
        NAVIGATION
    }

    /**
     * Can be called again, as setDirectionId does; each call waits for the map again and redraws
     * everything through initTour.
     */
    override fun refresh() {

        if (showUi) {
            setFullScreenMode(showUi)
        }

        locationButton.visibility = View.VISIBLE
        // The tools button is hidden whenever the fragment runs in full-screen mode.
        toolsButton.visibility = if (showUi) View.GONE else View.VISIBLE

        logger.log("MapBoxFragment >> initViews - getMapAsync called")
        // init MapBox map
        mapView.getMapAsync { mapboxMap ->
            val presenter = presenter
            logger.log("MapBoxFragment >> initViews - onMapReady called")
            // Stored before initTour runs below, because initTour and addMarkerFromView read this
            // lateinit field.
            this.mapboxMap = mapboxMap
            presenter.setMapboxMap(mapboxMap)
            // Camera and gesture setup runs only when the presenter reports ready, while initTour
            // and the style step further down run on every callback.
            if (presenter.isReady) {
                val map = presenter.mapBoxMap

                presenter.view.mapOptions.textureMode(true)
                // With rotate and tilt gestures off, the user cannot rotate or tilt the map.
                map.uiSettings.isRotateGesturesEnabled = false
                map.uiSettings.isTiltGesturesEnabled = false

                map.setMinZoomPreference(presenter.zoomRange.minZoom)
                map.setMaxZoomPreference(presenter.zoomRange.maxZoom)

                map.addOnMoveListener(MapMoveListener(presenter))
                presenter.logger.log("MapBoxFragment >> initMap - addOnMoveListener attached")
                // listener for custom marker info windows
                map.setInfoWindowAdapter(
                    MapInfoWindowAdapter(
                        presenter.tourId,
                        presenter.isHighlight,
                        presenter.mapMode,
                        TourLocationCallback(presenter)
                    )
                )

                // The last known location may be null; it is still passed to updateLocation, and
                // the branch below falls back to the preview's map centre.
                val location = BaseActivity.lastLocation
                presenter.updateLocation(false, location)
                val tourPreview = presenter.tourPreview
                // A null preview goes to setZoom, which logs the tour id and finishes the
                // activity.
                if (tourPreview == null) {
                    presenter.view.setZoom(presenter.tourId)
                } else {

                    val mapCenter = tourPreview.mapCenter
                    val prefs = Prefs.getPrefs()
                    val userInIsland = presenter.isUserInIsland
                    val tour = prefs.currentTour
                    // userInIsland is nullable and null counts as not on the island; only an
                    // active tour with the user on the island zooms to the user, for example to
                    // the fix's lat and lng, or to mapCenter when there is no fix, while every
                    // other case centres on mapCenter.
                    if (tour.isActive(presenter.tourId) && userInIsland != null && userInIsland) {
                        var lat = 0.0
                        var lng = 0.0
                        if (location != null) {
                            lat = location.latitude
                            lng = location.longitude
                        } else {
                            lat = mapCenter.lat
                            lng = mapCenter.lng
                        }
                        // The camera move is posted with a 500 ms delay rather than run at once.
                        Handler().postDelayed(ZoomToPointRunnable(presenter, lat, lng), 500)
                    } else {
                        Handler().postDelayed(CenterOnLocationRunnable(presenter, mapCenter), 500)
                    }
                    presenter.view.setMap(map)
                    presenter.setInitializing(false)
                    // The ready-flag runnable is posted at 3000 ms, after the 500 ms camera
                    // runnables above.
                    Handler().postDelayed(ReadyFlagRunnable(presenter), 3000)
                    presenter.logger.log("MapBoxFragment >> initMap - Execution completed")
                }
            }

            // Runs even when the presenter was not ready, so markers and the route are drawn on
            // every map callback.
            initTour()

            // apply the map style, loading it first when the map has none yet
            val style = this.mapboxMap.getStyle();
            if (style != null) {
                // Posted to the main looper, so StyleReadyRunnable runs after this callback
                // returns and not inside it.
                Handler(Looper.getMainLooper()).post(StyleReadyRunnable(this, style))
            } else {
                this.mapboxMap.setStyle(
                    Style.Builder().fromUri("mapbox://styles/exampleuser/cjcb70z4i115w2roio5433u6x"),
                    StyleLoadedCallback(this)
                );
            }
        }

    }

    /**
     * Needs mapboxMap to be initialised; reloadTour and setActiveDirection check that first. The
     * map is wiped and markerMap rebuilt, so repeated calls replace the drawn content instead of
     * stacking it.
     */
    fun initTour() {
        val presenter = presenter
        // Each redraw turns camera following back on, so onLocationChanged may recentre again.
        presenter.setSuppressCameraFlag(false)

        mapboxMap.clear()

        logger.log("MapBoxFragment >> initTour - initMarkers called")

        presenter.setMapboxMap(mapboxMap)
        markerMap = java.util.HashMap<Marker, TourLocationInterface>()
        if (isHighlight) {
            // Highlight mode needs the host to be a TourMapMapBoxActivity; the highlight is looked
            // up by its destinationId once for the marker and again to centre on its location
            // after 500 ms.
            addHighlightMarker(App.getContent().getTourHighlight((baseActivity as TourMapMapBoxActivity).destinationId))

            val presenter = presenter
            val tourHighlight = App.getContent().getTourHighlight((baseActivity as TourMapMapBoxActivity).destinationId)
            Handler().postDelayed(CenterMapRunnable(presenter, tourHighlight.location), 500)
        } else {
            // Any exception while reading the direction's locations, including a null tourPreview
            // hitting the !!, is logged to Crashlytics with the tour id and finishes the activity;
            // null is then returned, so no location markers are drawn, but the highlights below
            // are still added.
            val tourLocations: List<TourLocation>? = try {
                tourPreview!!.getTourDirection(directionId).locations
            } catch (e: Exception) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("E/MapBoxFragment: tourId:$tourId")
                crashlytics.recordException(e)
                requireActivity().finish()
                null
            }
            if (tourLocations != null) {
                for (location in tourLocations) {
                    var markerNo: Int
                    markerNo = if (isHighlight) {
                        -1
                    } else {
                        location.order
                    }
                    // Inflated without a parent, so the layout's own size is used when
                    // addMarkerFromView measures it with unspecified specs.
                    val inflater =
                        App.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view: View
                    view =
                        inflater.inflate(if (isHighlight) R.layout.layout_purchased_marker else R.layout.view_map_marker,
                            null)
                    val fancyMarker = view.findViewById<View>(R.id.text)!! as TextView
                    val imageView = view.findViewById<View>(R.id.image)!! as ImageView
                    // Only positive numbers are shown: order 3 shows "3", while order 0 or below
                    // leaves the label empty.
                    fancyMarker.text = (if (markerNo > 0) markerNo else "").toString()

                    // reuse the last marker bitmap while the marker name is unchanged
                    if (!isHighlight) {
                        // For marker names A, A, B, the bitmap is loaded for the first A, reused
                        // for the second, and loaded again for B; if a load returns null, the
                        // cache becomes null and the next marker loads again.
                        val mapMarker = location.mapMarker()
                        val bitmap =
                            if (cachedBitmap == null || mapMarker != lastMapMarker) App.loadBitmap(
                                location.mapMarker()
                            ) else cachedBitmap
                        imageView.setImageBitmap(bitmap)
                        cachedBitmap = bitmap
                        lastMapMarker = mapMarker
                    }
                    addMarkerFromView(view, location)
                }
            }

            // load all highlights
            val highLights = tour.tourMenu.tourHighlight
            if (highLights.allHighLights != null) {
                for (highlight in tour.tourMenu.tourHighlight.allHighLights) {
                    addHighlightMarker(highlight)
                }
            }
        }


        // load route lines
        if (!isHighlight) {
            // The route is built only outside highlight mode, as one polyline through the
            // preview's tourRoute points in order.
            logger.log("MapBoxFragment >> initTour - initRoute called")
            val polylineOptions = PolylineOptions()
            polylineOptions.color(ContextCompat.getColor(requireActivity(), R.color.tour_route))
            // The 1 dp width is converted to pixels with the display density, so a density of 3.0
            // gives a 3 px line.
            polylineOptions.width(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    App.getApp().resources.displayMetrics
                )
            )
            var tourRoute: List<MapLocation>? = null
            // A failure here is handled like the locations above; the activity is finished and the
            // polyline is still added, with no points.
            try {
                tourRoute = tourPreview!!.tourRoute
            } catch (e: Exception) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("E/MapBoxFragment: tourId:$tourId")
                crashlytics.recordException(e)
                requireActivity().finish()
                tourRoute = null
            }
            if (tourRoute != null) {
                for (routeLocation in tourRoute) {
                    polylineOptions.add(LatLng(routeLocation.lat, routeLocation.lng))
                }
            }
            mapboxMap.addPolyline(polylineOptions)

            presenter.setMapboxMap(mapboxMap)
        }
        logger.log("MapBoxFragment >> initTour - Execution completed")
    }

    /**
     * Only records the target in currentLatLng; nothing on the map moves here.
     */
    override fun moveCamera(latLng: LatLng) {
        currentLatLng = latLng
    }

    /**
     * Marker name that cachedBitmap was loaded for; initTour and addHighlightMarker compare
     * against it before calling App.loadBitmap.
     */
    var lastMapMarker: String? = null
    /**
     * A null highlight adds nothing. When the marker name is empty, or its bitmap loads as null,
     * the image falls back to a blue circle background with 6 px padding and the small audio icon.
     */
    fun addHighlightMarker(highlight: TourLocationInterface?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_highlight_marker, null)
        val ivHighlightMarker = view.findViewById<ImageView>(R.id.ivHighlightMarker)!!
        if (highlight != null) {
            if (!TextUtils.isEmpty(highlight.mapMarker())) {
                val mapMarker = highlight.mapMarker()
                val bitmap = if (cachedBitmap == null || mapMarker != lastMapMarker) App.loadBitmap(
                    mapMarker
                ) else cachedBitmap
                if (bitmap != null) {
                    ivHighlightMarker.setImageBitmap(bitmap)
                } else {
                    ivHighlightMarker.setBackgroundResource(R.drawable.circular_blue_1)
                    ivHighlightMarker.setPadding(6, 6, 6, 6)
                    ivHighlightMarker.setImageBitmap(BitmapFactory.decodeResource(resources,
                        R.drawable.ic_audio_noti_small))
                }
                // A failed load stores null here, which forces the next marker to load its bitmap
                // again.
                cachedBitmap = bitmap
                lastMapMarker = mapMarker
            } else {
                ivHighlightMarker.setBackgroundResource(R.drawable.circular_blue_1)
                ivHighlightMarker.setPadding(6, 6, 6, 6)
                ivHighlightMarker.setImageBitmap(BitmapFactory.decodeResource(resources,
                    R.drawable.ic_audio_noti_small))
            }
            addMarkerFromView(view, highlight)
        }
    }

    /**
     * Despite its name, this only logs the missing preview for tour id i and finishes the host
     * activity; refresh calls it when the presenter has no preview.
     */
    override fun setZoom(i: Int) {
        FirebaseCrashlytics.getInstance().log("E/tourPreview = Null: tourId:$i")
        requireActivity().finish()
    }

    override fun setMap(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
    }

    /**
     * The view is measured with UNSPECIFIED specs to its natural size, laid out at that size and
     * drawn onto a transparent ARGB_8888 bitmap that becomes the marker icon. Measuring must come
     * first, because createBitmap needs the measured width and height.
     */
    fun addMarkerFromView(view: View, tli: TourLocationInterface) {
        // render the marker view into a bitmap used as the map icon
        val unspecified = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        val width = view.measuredWidth
        val height = view.measuredHeight
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // The options carry tli, which onEnterLocation later reads back from each
        // HighlightMapMarker as tourLocation.
        val markerOptions =
            HighlightMarkerOptions().tourLocation(tli).title(tli.title) as HighlightMarkerOptions
        markerOptions.position(LatLng(tli.location.lat, tli.location.lng)) as HighlightMarkerOptions
        markerOptions.icon(IconFactory.getInstance(App.getApp()).fromBitmap(bitmap))
        val marker = mapboxMap.addMarker(markerOptions)
        val presenter = presenter
        presenter.setMapboxMap(mapboxMap)
        // Before the first initTour markerMap is null, so the marker is added to the map but not
        // recorded.
        markerMap?.put(marker, tli)
    }

    /**
     * Built from the host activity's attributes each time it is requested.
     */
    override fun getMapOptions(): MapboxMapOptions {
        return MapboxMapOptions.createFromAttributes(baseActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map_box, container, false)
        mapView = view.findViewById(R.id.view_group_map)!!
        toolsButton = view.findViewById(R.id.button_tools)!!
        locationButton = view.findViewById(R.id.myLocation)!!
        // The map view receives the same saved state that onSaveInstanceState wrote. Listener
        // index 0 is the location button and 1 the tools button, matching
        // MapBoxFragmentClickListener.
        mapView.onCreate(savedInstanceState)
        locationButton.setOnClickListener(MapBoxFragmentClickListener(0, this))
        toolsButton.setOnClickListener(MapBoxFragmentClickListener(1, this))
        return view
    }

    /**
     * Arguments are read before super.onCreate. The map mode index picks from MapMode.values(): 0
     * is TOUR and 1 is NAVIGATION, with TOUR as the default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            val mapModes = MapMode.values()
            mapMode = mapModes[args.getInt("map.mode", MapMode.TOUR.ordinal)]
            showUi = args.getBoolean("show.ui", false)
            isHighlight = args.getBoolean("arg.is.highlight", false)
            if (args.containsKey("com.evvitra.guide.extra.direction.id")) {
                directionId = args.getInt("com.evvitra.guide.extra.direction.id")
            }
            if (args.containsKey("com.evvitra.guide.extra.tour.id")) {
                tourId = args.getInt("com.evvitra.guide.extra.tour.id")
                // The tour and its preview load only for a positive tour id; otherwise they keep
                // whatever values the base class holds.
                if (tourId > 0) {
                    tour = App.getContent().getTour(tourId)
                    tourPreview = tour.tourMenu.getTourPreview()
                }
            }

            if (args.containsKey("com.evvitra.guide.extra.direction.id")) {
                directionId = args.getInt("com.evvitra.guide.extra.direction.id")
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed with the fragment's view, pairing with the mapView.onCreate call in
        // onCreateView.
        mapView.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        logger.log("MapBoxFragment >> onPause - isMapViewNull : " + (!::mapView.isInitialized))
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        logger.log("MapBoxFragment >> onResume - isMapViewNull : " + (!::mapView.isInitialized))
        mapView.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the map's own state in the fragment's bundle, which onCreateView passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Toggles selection: a different id selects that location, which must then be a TourLocation
     * for the cast, while the already selected id deselects it.
     */
    override fun showLocation(tourLocation: TourLocationInterface) {
        if (selectedLocationId != tourLocation.id) {
            setSelectedLocation(tourLocation as TourLocation)
        } else {
            deselectLocation()
        }
    }

    override fun openLocation(tourLocation: TourLocationInterface) {
        baseActivity.launchActivity(
            TourLocationActivity.createIntent(
                requireActivity(),
                tourId,
                tourLocation,
                true
            )
        )
    }

    /**
     * Toggles the bookmark: the current state is looked up in prefs and inverted. For example, id
     * 7 already bookmarked becomes false, so its marker shows the outline icon and 7 is deleted
     * from prefs, and then the host TourPreviewActivity's highlights list refreshes.
     */
    override fun showHighlight(highlightItem: TourHighlightItem) {
        var isBookmarked = false
        for (bookmarkHighlight in prefs.bookmarkHighlights) {
            if (highlightItem.id == bookmarkHighlight.id) {
                isBookmarked = true
                break
            }
        }
        isBookmarked = !isBookmarked
        val markerSet: Set<Map.Entry<Marker, TourLocationInterface>> = markerMap!!.entries
        for (entry in markerSet) {
            if (entry.value is TourHighlightItem && entry.value.id == highlightItem.id) {
                // The marker's info window and its view must already exist, or the !! calls throw.
                val adapter: InfoWindow? = entry.key!!.getInfoWindow()
                val infoOverlay: View = adapter!!.view!!
                val ivBookmarkHighlight =
                    infoOverlay.findViewById<ImageView>(R.id.ivBookmarkHighlight)!!
                ivBookmarkHighlight.setImageResource(
                    if (isBookmarked) R.drawable.ic_highlight_bookmark_active else R.drawable.ic_bookmark_outline
                )
            }
        }
        if (isBookmarked) {
            prefs.addBookmarkHighlights(highlightItem.id)
        } else {
            prefs.deleteBookmarkHighlights(highlightItem.id)
        }
        (baseActivity as TourPreviewActivity).highlightsFragment.refreshHighlights()
    }

    /**
     * Delegates to checkRange with the tour button and the fix.
     */
    override fun isWithinRange(tour: TourButton, location: Location): Boolean {
        return checkRange(tour, location)
    }

    override fun updateLikes(
        tourLocation: TourLocationInterface,
        likeText: TextView,
        likes: TextView
    ) {
        // The requested state is the inverse of isLiked at entry. The label and count are read
        // from tourLocation after the sync call, so they show whatever state it holds then. The
        // share sheet opens only when liking.
        val isLike = !tourLocation.isLiked
        LikeSync.getInstance().updateTourLike(tourLocation.id, isLike)

        // UI update assuming success
        val likeTextRes = if (tourLocation.isLiked) R.string.liked else R.string.like_this
        likeText.setText(likeTextRes)
        likes.text = tourLocation.likes.toString()
        if (isLike) {
            AppUtils.share(requireContext(), tourLocation.shareMessage, false)
        }
    }

    /**
     * Does nothing until the map callback has set mapboxMap.
     */
    fun reloadTour() {
        if (::mapboxMap.isInitialized) {
            initTour()
        }
    }

    override fun onViewReset() {}

    override fun setActiveDirection(tour: ActiveTour, directionId: Int) {
        this.directionId = directionId
        // The map may not be ready yet, and initTour needs mapboxMap.
        if (::mapboxMap.isInitialized) {
            initTour()
        }
        // Progress is posted and the direction saved to prefs only when the given active tour is
        // the one this fragment shows; the fragment listener hears about the change either way.
        if (tour.tourId == tourId) {
            tour.directionId = directionId
            EventBus.postEvent(ProgressValue(directionId))
            prefs.setCurrentTour(tour)
        }
        if (hasFragmentListener()) {
            fragmentListener.onDirectionChanged(directionId)
        }
        logger.log("MapBoxFragment >> changeDirection executed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the buttons and mapView that refresh uses already exist.
        presenter.view.refresh()
    }

    /**
     * Fixes are ignored until the presenter is ready and no longer initializing. In TOUR mode, a
     * fix must report an accuracy of at most 30 m: 20 m passes, while 45 m or no accuracy is
     * dropped. Other modes accept any non-null fix.
     */
    override fun onLocationChanged(location: Location?) {
        val presenter = presenter
        if (presenter.isReady) {
            if (!presenter.isInitializing) {
                if (location != null) {
                    if (presenter.mapMode != MapBoxFragment.MapMode.TOUR || (location.hasAccuracy() && !(location.accuracy > 30))) {
                        val prefs = Prefs.getPrefs()
                        val currentTour = prefs.currentTour
                        if (presenter.isUserInIsland != null && presenter.isUserInIsland!!) {
                            if (currentTour.isActive) {
                                // moveCamera only records the position in currentLatLng; the
                                // actual camera move is the centerMap call below.
                                presenter.view.moveCamera(
                                    LatLng(
                                        location.latitude,
                                        location.longitude
                                    )
                                )
                            }
                        }
                        presenter.updateLocation(false, location)
                        // Skipped while the presenter's suppress-camera flag is set; initTour,
                        // onEnterLocation, onTourOn and the location button clear it.
                        if (currentTour.isActive(presenter.getTourId()) && !presenter.isSuppressCameraFlag()) {
                            if (presenter.isUserInIsland != null && presenter.isUserInIsland!!) {
                                if (presenter.mapMode == MapMode.TOUR && presenter.mapBoxMap != null) {
                                    // Both branches pass a zoom equal to the preview's tourZoom,
                                    // so the camera centres on the fix at the tour zoom.
                                    if (presenter.mapBoxMap.getCameraPosition().zoom != presenter.getTourPreview().tourZoom.toDouble()) {
                                        presenter.centerMap(
                                            location.latitude,
                                            location.longitude,
                                            presenter.getTourPreview().tourZoom.toDouble()
                                        )
                                    } else {
                                        presenter.centerMap(
                                            location.latitude,
                                            location.longitude,
                                            presenter.mapBoxMap.getCameraPosition().zoom
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Otto handler for entering a tour location: it selects the marker whose TourLocation id
     * matches and centres on it at the current zoom. Markers that are not HighlightMapMarker fail
     * the cast, and that exception is caught and printed so the loop continues; highlight markers
     * never match because only TourLocation is compared.
     */
    @Subscribe
    fun onEnterLocation(event: TourLocationHolder) {
        logger.log("MapBoxFragment >> onEnterLocation - isMapboxMapNull : " + (!::mapboxMap.isInitialized))
        val presenter = presenter
        val mMap = presenter.mapBoxMap
        if (mMap != null) {
            presenter.setSuppressCameraFlag(false)
            val entered = event.mTourLocation
            val markers = mMap.markers
            for (mark in markers) {
                try {
                    val high = mark as HighlightMapMarker
                    val tl = high.tourLocation
                    if (tl is TourLocation) {
                        if (tl.id == entered.id) {
                            presenter.mapBoxMap.selectMarker(mark)
                            presenter.centerMap(
                                mark.position.latitude,
                                mark.position.longitude,
                                presenter.mapBoxMap.cameraPosition.zoom
                            )
                            presenter.view.setMap(presenter.mapBoxMap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Closes all marker info windows once the map exists; before that the event is ignored.
     */
    @Subscribe
    fun onAudioStopped(event: Placeholder?) {
        if (::mapboxMap.isInitialized) {
            mapboxMap.deselectMarkers()
        }
    }

    /**
     * event.count is used as a TourLocation id. The matching marker is selected and its play or
     * pause icon set from event.enabled. While the player is visible, selectedLocationId goes back
     * to -1 and the camera stays put; otherwise the map centres on the marker. Only the first
     * match is handled.
     */
    @Subscribe
    fun onPlayerUpdated(event: ViewStateHolder?) {
        if (event != null && markerMap != null) {
            val markerSet: Set<MutableMap.MutableEntry<Marker, TourLocationInterface>> = markerMap!!.entries
            for (entry in markerSet) {
                if (entry.value is TourLocation &&
                    entry.value.id == event.count
                ) {
                    selectedLocationId = event.count

                    val latLng = entry.key.position
                    currentLatLng = latLng
                    val playerVisible = event.visible
                    if (playerVisible) {
                        selectedLocationId = -1
                    }
                    presenter.audioPaused = playerVisible
                    mapboxMap.selectMarker(entry.key)
                    // Relies on selectMarker above having shown the info window, since its view is
                    // read right away.
                    val adapter: InfoWindow? = entry.key!!.getInfoWindow()
                    val infoOverlay: View = adapter!!.view!!
                    val ivInfoPlayPause = infoOverlay.findViewById<ImageView>(R.id.ivInfoPlayPause)!!
                    ivInfoPlayPause.setImageResource(if (event.enabled) R.drawable.ic_pause else R.drawable.ic_play)
                    if (!event.visible) {
                        val presenter = presenter
                        presenter.centerMap(
                            entry.key.position.latitude,
                            entry.key.position.longitude,
                            mapboxMap.cameraPosition.zoom
                        )
                    }
                    return
                }
            }
        }
    }

    /**
     * state.index is matched against highlight ids. The marker is selected first so its info
     * window is shown, then the bookmark icon is set from state.selected, and only the first match
     * is handled.
     */
    @Subscribe
    fun onBookmarkUpdate(state: SelectionState?) {
        if (state != null && markerMap != null) {
            var bookmarkSet = markerMap!!.entries
            val iterator = bookmarkSet.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.value is TourHighlightItem && entry.value.id == state.index) {
                    mapboxMap.selectMarker(entry.key)
                    val adapter = entry.key!!.getInfoWindow()
                    val infoOverlay = adapter!!.view
                    val ivBookmarkHighlight =
                        infoOverlay?.findViewById<ImageView?>(R.id.ivBookmarkHighlight)
                    ivBookmarkHighlight!!.setImageResource(if (state.selected) R.drawable.ic_highlight_bookmark_active else R.drawable.ic_bookmark_outline)
                    return
                }
            }
        }
    }

    /**
     * When the tour turns on, camera following is re-enabled, the last location is pushed to the
     * presenter and the zoom set to the preview's tourZoom; the preview must not be null.
     */
    @Subscribe
    fun onTourOn(event: Token?) {
        val presenter = presenter
        presenter.setSuppressCameraFlag(false)
        val location = BaseActivity.lastLocation
        presenter.updateLocation(false, location)
        presenter.setZoomLevel(presenter.getTourPreview().tourZoom.toDouble())

        presenter.logger.log("MapBoxFragment >> onTourOn - isUserInIsland : " + presenter.isUserInIsland + ", isLocationNull : " + (location == null))
    }

    /**
     * When the tour turns off, the zoom returns to the preview's general mapZoom.
     */
    @Subscribe
    fun onTourOff(event: Stub?) {
        logger.log("MapBoxFragment >> onTourOff executed")
        val presenter = presenter
        presenter.setZoomLevel(presenter.getTourPreview().mapZoom.toDouble())
    }
}
