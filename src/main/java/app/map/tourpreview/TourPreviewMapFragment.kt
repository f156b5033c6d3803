package app.map.tourpreview

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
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

import app.analytics.SelectionState
import app.analytics.EventBus
import app.analytics.ViewStateHolder
import app.analytics.event2.ProgressValue
import app.base.BaseActivity2
import app.common.AppUtils
import app.common2.HoldTouchListener
import app.files.FileUtils
import app.tour.base.BaseActivity
import app.tour.preview.presenter.HighlightImageListener
import app.tour.preview.presenter.LocationPresenter
import app.tour.preview.presenter.TourLocationImageListener
import app.tour.preview.view.LocationDetailView
import ad.webview.z0

import java.util.HashMap
import java.util.Objects

class TourPreviewMapFragment : TourPreviewBaseFragment(), LocationDetailView,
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
    private lateinit var playListener: HoldTouchListener
    private lateinit var bodyListener: HoldTouchListener
    private lateinit var lockListener: HoldTouchListener
    private var viewCache: HashMap<Int, View?>? = null
    private var playing = false
    private var markerLocationMap: HashMap<d.j.b.c.k.h.b, TourLocationInterface>? = null
    /**
     * Holds at most 30 marker bitmaps; older entries are evicted first.
     */
    private var markerBitmapCache = LruCache<d.j.b.c.k.h.b, Bitmap>(30)
    private var selectedMarker: d.j.b.c.k.h.b? = null
    private var bookmarked = false
    /**
     * -1 means no stop is playing.
     */
    private var playingLocationId = -1
    private lateinit var googleMap: d.j.b.c.k.b

    override fun createPresenter(): LocationPresenter = LocationPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map_tour_preview, container, false)
    }

    override fun showLocationImage(location: TourLocation?, bmp: Bitmap) {
        val imageView: ImageView
        val itemText: TextView
        val markerView = LayoutInflater.from(context).inflate(R.layout.view_map_marker, null)
        itemText = markerView.findViewById(R.id.text)
        imageView = markerView.findViewById(R.id.image)
        imageView.setImageBitmap(App.loadBitmap(location!!.mapMarker()))
        itemText.text = if (location.isStartLocation) "" else location.order.toString()
        val markerLatLng = location.location.latLng
        val markerOptions = MarkerOptions()
        // Anchors the marker at its center: 0.5 of the width and 0.5 of the height.
        markerOptions.j = 0.5f
        markerOptions.k = 0.5f
        markerOptions.i = z0.f(AppUtils.getMarkerViewBitmap(markerView))
        markerOptions.g = location.audioTitle
        markerOptions.j(markerLatLng)
        val m = googleMap.a(markerOptions)
        markerLocationMap?.put(m, location)
    }

    /**
     * Inflates a fresh info window and wires its three touch listeners. This must run before the
     * map callback, because the info-window adapter and the event handlers use these views.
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
        playListener = PlayTouchListener(this, playButtonView)
        bodyListener = BodyTouchListener(this, windowBodyView)
        lockListener = LockTouchListener(this, lockHolderView)
        playButtonView!!.setOnTouchListener(playListener)
        windowBodyView!!.setOnTouchListener(bodyListener)
        lockHolderView!!.setOnTouchListener(lockListener)
        initMapCallback()
        (findCachedView(R.id.myLocation) as AppCompatImageButton).setOnClickListener {
            // Clicks the map fragment's own button (id 2), a sibling of the view with id 1
            getMapFragment()?.let { fragment ->
                val anchorView = fragment.requireView().findViewById<View>(Integer.parseInt("1"))
                (anchorView.parent as View).findViewById<View?>(Integer.parseInt("2"))?.performClick()
            }
        }
    }

    /**
     * Rebuilds the whole map for the current direction on every call: it clears the map and starts
     * a fresh marker-to-item table. It is safe to call again after a tour is selected. It returns
     * early when there is no map or the fragment is detached, because later steps need
     * requireActivity().
     */
    fun setupMap(googleMap: d.j.b.c.k.b?) {
        if (googleMap == null) {
            return
        }
        if (activity == null) {
            return
        }
        val uiSettings = try {
            if (googleMap.b == null) {
                googleMap.b = d.j.b.c.k.f(googleMap.a.Y2())
            }
            googleMap.b
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.a.F0(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Both location permissions must already be granted. Otherwise the my-location layer stays
        // off, rather than triggering a permission failure.
        if (u.i.d.a.a(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && u.i.d.a.a(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap.e(true)
        }
        // Clearing the map must come before markerLocationMap is replaced, so that old markers and
        // their table entries are dropped together.
        try {
            googleMap.a.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        googleMap.f(object : d.j.b.c.k.b.b_2 {
            override fun a(marker: d.j.b.c.k.h.b?): Boolean {
                selectedMarker = marker
                marker!!.b()
                val highlightCameraUpdate = z0.g(
                    marker.a(),
                    12.0f
                )
                googleMap.c(highlightCameraUpdate)
                // Tour stops and highlights share one marker table. Stops get a play or pause
                // icon, which is pause only when this exact stop is the one playing. Highlights
                // get a bookmark icon instead.
                if (markerLocationMap!![marker] is TourLocation) {
                    if (playing && markerLocationMap!![marker]!!.id == playingLocationId) {
                        playPauseImage!!.setImageResource(R.drawable.ic_pause)
                    } else {
                        playPauseImage!!.setImageResource(R.drawable.ic_play)
                    }
                } else {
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
                // Returning true claims the marker tap, so the camera move above is the only one
                // applied.
                return true
            }
        })

        googleMap.d(object : d.j.b.c.k.b.a {
            // One info-window view is built in refresh() and reused for every marker. Each call
            // restyles it for the tapped item, so every field that differs between stops and
            // highlights must be set in both branches.
            override fun b(marker: d.j.b.c.k.h.b): View? {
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
                        // A stop can be played when it has a preview or the tour has been bought.
                        // Otherwise the lock is shown in place of the play controls.
                        val enabled =
                            it.hasPreview() || Prefs.getPrefs()
                                .purchases
                                .isTourPurchased(tourId)
                        playPauseImage?.visibility = if (enabled) View.VISIBLE else View.GONE
                        lockHolderView?.visibility = if (enabled) View.GONE else View.VISIBLE
                        playButtonView?.visibility = if (enabled) View.VISIBLE else View.GONE
                        itemTitleText?.setTextColor(
                            u.i.d.a.b(
                                context!!,
                                R.color.white
                            )
                        )
                        likeCountText?.setTextColor(
                            u.i.d.a.b(
                                context!!,
                                R.color.white
                            )
                        )
                        likeIcon!!.setImageResource(R.drawable.ic_shaka_white)
                        thumbnailIcon!!.drawable.setTint(
                            u.i.d.a.b(
                                context!!,
                                R.color.black_info_window
                            )
                        )
                    } else {
                        val highlightType = it.highlightType
                        if (highlightType != null && !TextUtils.isEmpty(highlightType.title)) {
                            highlightTypeText?.let { typeView ->
                                typeView.visibility = View.VISIBLE
                                typeView.text = highlightType.title
                            }
                        } else {
                            highlightTypeText?.visibility = View.GONE
                        }
                        // Remembers the highlight's bookmark state at the moment its window opens.
                        bookmarked = it.bookMarked

                        lockHolderView?.visibility = View.GONE
                        playButtonView?.visibility = View.VISIBLE
                        playPauseImage?.visibility = View.GONE
                        bookmarkImage?.visibility = View.VISIBLE
                        infoWindowFrame?.setBackgroundResource(R.drawable.shape_map_info_window_white_transparent)

                        itemTitleText?.setTextColor(
                            u.i.d.a.b(
                                context!!,
                                R.color.colorPrimaryDark
                            )
                        )
                        likeCountText?.setTextColor(
                            u.i.d.a.b(
                                context!!,
                                R.color.colorPrimaryDark
                            )
                        )
                        likeIcon!!.setImageResource(R.drawable.ic_shaka)

                        thumbnailIcon!!.drawable.setTint(
                            u.i.d.a.b(
                                context!!,
                                R.color.white_transparent_1
                            )
                        )
                    }
                    itemTitleText?.let { titleView ->
                        titleView.text = try {
                            marker.a.title
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                    }
                    likeCountText?.text = it.likes.toString()
                }
                val wrapper = findCachedView(R.id.mapWrapperLayout) as MapWrapperLayout
                val infoWindow: View? = infoWindowView
                // The wrapper and all three touch listeners are pointed at the marker whose window
                // is now showing, so touches inside the window act on that marker.
                wrapper.marker = marker
                wrapper.infoWindow = infoWindow

                playListener.marker = marker
                lockListener.marker = marker
                bodyListener.marker = marker

                return infoWindow
            }

            override fun a(marker: d.j.b.c.k.h.b): View? {
                return null
            }
        })
        // Reopens the previously selected marker's window after a rebuild, but only once the
        // window view has been inflated.
        selectedMarker?.takeIf { infoWindowView != null }
            ?.b()
        // A map already assigned by setMapFragment is kept. The parameter is stored only when
        // nothing has been set yet.
        if (!this::googleMap.isInitialized) {
            this.googleMap = googleMap
        }
        markerLocationMap = HashMap<d.j.b.c.k.h.b, TourLocationInterface>()
        tourPreview?.let {
            val tourDirection =
                it.getTourDirection(directionId)

            // Marker bitmaps come from the in-memory cache first, then from the local file. When
            // both miss, or the path is empty, the marker is skipped for now and an async load is
            // started; its listener adds the marker later.
            for (location in tourDirection.locations) {
                var bmp = App.loadBitmap(location.mapMarker())
                val imageUrl = location.mapMarker()
                if (bmp == null) {
                    bmp = BitmapFactory.decodeFile(
                        FileUtils.getLocalPath(
                            location.mapMarker()
                        )
                    )
                    // An empty marker path with a decoded bitmap still skips the marker, without
                    // starting a load.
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
                    // The decoded file is cached so later rebuilds skip disk reads.
                    App.cacheBitmap(location.mapMarker(), bmp)
                }
                presenter.view.showLocationImage(location, bmp)
            }

            //load all highlights in  map view
            if (tourButton!!.tourMenu.tourHighlight.allHighLights != null) {
                for (highlightItem in tourButton!!.tourMenu.tourHighlight.allHighLights) {
                    if (highlightItem != null) {
                        // Highlight loading stops as soon as the view detaches, because adding
                        // markers needs a live view.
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
                    // A null highlight item still reaches showHighlightDetails, which ignores
                    // null.
                    presenter.view.showHighlightDetails(highlightItem)
                }
            }

            val locations: List<MapLocation>? = it.tourRoute
            // The route line is drawn only when the route has at least one point.
            if (!locations.isNullOrEmpty()) {
                val options: PolylineOptions = PolylineOptions()
                locations.forEach { mapLocation ->
                    val latLng: LatLng = mapLocation.latLng
                    options.d_5.add(latLng)
                }
                options.g = 9.0f
                options.h = Color.BLUE
                options.k = true
                try {
                    Objects.requireNonNull(googleMap.a.j4(options), "null reference")
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            // The camera is set to the tour's configured center and zoom after the markers and
            // route are added.
            val mapLocation = tourButton!!.tourMenu.tourPreview.mapCenter
            val mapZoom = tourButton!!.tourMenu.tourPreview.mapZoom.toFloat()
            AppUtils.moveCamera(
                googleMap,
                LatLng(mapLocation.lat, mapLocation.lng),
                mapZoom
            )
        }

        try {
            googleMap.a.I4(d.j.b.c.k.m(object : d.j.b.c.k.b.c {
                override fun a(): Boolean {
                    handleMapEvent(tourButton, BaseActivity2.LOCATION_BUTTON)
                    // Returning false leaves the default my-location behaviour in place after the
                    // event is reported.
                    return false
                }
            }))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // The map fragment's own button, found next to the view with id 1, is hidden. The custom
        // myLocation button set up in refresh() clicks it instead.
        val anchorView = getMapFragment()!!.requireView().findViewById<View>(Integer.parseInt("1"))
        (anchorView.parent as View).findViewById<View?>(Integer.parseInt("2"))?.visibility =
            View.INVISIBLE
    }

    override fun initMapFragment() {
        getMapFragment()?.T(
            d.j.b.c.k.d_2 { googleMap -> this@TourPreviewMapFragment.setupMap(googleMap) })
    }

    /**
     * The tag here must match the one getMapFragment looks up, or onResume would add a second map
     * fragment.
     */
    override fun setMapFragment(supportMapFragment: SupportMapFragment) {
        val transaction = u.l.c.a(childFragmentManager)
        transaction.g(R.id.mapFragmentContainer, supportMapFragment, "google.map.fragment")
        transaction.c()

        // The map is stored before setupMap runs, so marker calls made during setup have a target.
        // The wrapper gets the map for routing touches into the info window.
        supportMapFragment.T(d.j.b.c.k.d_2 { googleMap ->
            this@TourPreviewMapFragment.googleMap = googleMap
            setupMap(googleMap)
            val wrapper = findCachedView(R.id.mapWrapperLayout) as MapWrapperLayout
            wrapper.map = googleMap
            wrapper.bottomOffsetPixels = 0
        })
    }

    override fun showHighlightDetails(highlightItem: TourHighlightItem?) {

        val imageView: ImageView
        val markerView =
            LayoutInflater.from(context).inflate(R.layout.view_highlight_marker, null)
        imageView = markerView.findViewById(R.id.ivHighlightMarker)
        highlightItem?.let {
            // Falls back to the default icon when the highlight has no marker path or its bitmap
            // is not cached.
            if (it.mapMarker() == null || App.loadBitmap(it.mapMarker()) == null) {
                setDefaultHighlightIcon(imageView)
            } else {
                imageView.setImageBitmap(App.loadBitmap(it.mapMarker()))
            }
            val markerOptions = MarkerOptions()
            markerOptions.j = 0.5f
            markerOptions.k = 0.5f
            markerOptions.i = z0.f(AppUtils.getMarkerViewBitmap(markerView))
            markerOptions.g = highlightItem.title
            val markerLatLng = highlightItem.location.latLng
            markerOptions.j(markerLatLng)

            val m = googleMap.a(markerOptions)
            markerLocationMap?.put(m, highlightItem)
        }
    }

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
     * Finds the marker for the stop the event refers to and syncs the play or pause icon. A stop
     * event resets playingLocationId to -1, so no marker shows pause when the window reopens. A
     * non-stop event also selects the marker and moves the camera to it. The loop ends at the
     * first match; an event with no matching stop changes nothing.
     */
    @d.p.b.h
    fun onPlayerUpdated(event: ViewStateHolder?) {
        if (event != null && markerLocationMap != null) {
            for ((key, value) in markerLocationMap!!) {
                if (value is TourLocation && value.id == event.locationId) {
                    bookmarkImage!!.visibility = View.GONE
                    if (event.playing) {
                        playPauseImage!!.setImageResource(R.drawable.ic_pause)
                    } else {
                        playPauseImage!!.setImageResource(R.drawable.ic_play)
                    }
                    // The state is recorded before the -1 reset, so playing can stay true while
                    // playingLocationId is -1.
                    playing = event.playing
                    playingLocationId = event.locationId
                    if (event.stopped) {
                        playingLocationId = -1
                    } else {
                        selectedMarker = key
                        val highlightCameraUpdate =
                            z0.g(
                                key.a(),
                                12.0f
                            )
                        googleMap.c(highlightCameraUpdate)
                    }
                    key.b()
                    return
                }
            }
        }
    }

    /**
     * Syncs the bookmark icon for a highlight and recenters on it. Only the first matching
     * highlight is updated, and an unknown id is ignored.
     */
    @d.p.b.h
    fun onBookmarkUpdate(
        selectionsState: SelectionState?
    ) {
        if (selectionsState != null && markerLocationMap != null) {
            for ((key, value) in markerLocationMap!!) {
                if (value is TourHighlightItem && value.id == selectionsState.highlightId) {
                    if (selectionsState.bookmarked) {
                        bookmarkImage!!.setImageResource(R.drawable.ic_highlight_bookmark_active)
                    } else {
                        bookmarkImage!!.setImageResource(R.drawable.ic_bookmark_outline)
                    }
                    val highlightCameraUpdate = z0.g(
                        key.a(),
                        12.0f
                    )
                    googleMap.c(highlightCameraUpdate)
                    key.b()
                    return
                }
            }
        }
    }

    /**
     * Each marker in the table is given a null value before the table is dropped. After this,
     * event handlers see a null table and do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        markerLocationMap?.apply {
            for ((dynamicMarker, _) in this) {
                try {
                    dynamicMarker.a.o2(null)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            markerLocationMap = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view hierarchy. Clearing the cache here keeps
        // findCachedView from handing out stale views after the view is recreated.
        viewCache?.clear()
    }

    /**
     * Adds a map fragment only when none is attached under the tag, so resuming never stacks map
     * fragments.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.view.getMapFragment() == null) {
            presenter.view.setMapFragment(SupportMapFragment())
        }
    }

    /**
     * Lets callers drop memoized views whenever the layout they came from is replaced.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    private class MapReadyListener(private val fragment: TourPreviewMapFragment) :
        d.j.b.c.k.d_2 {
        override fun Q(googleMap: d.j.b.c.k.b?) {
            fragment.setupMap(googleMap)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view.refresh()
    }


    override fun initMapCallback() {
        val mapFragment = getMapFragment()
        if (mapFragment != null) {
            mapFragment.T(MapReadyListener(this@TourPreviewMapFragment))
        }
    }

    override fun getMapFragment(): SupportMapFragment? {
        return childFragmentManager.I("google.map.fragment") as? SupportMapFragment
    }

    /**
     * Selecting a tour rebuilds the map for it and posts the new position as a progress value.
     */
    override fun onTourSelected(tour: ActiveTour, position: Int) {
        super.onTourSelected(tour, position)
        setupMap(googleMap)
        EventBus.post(ProgressValue(position))
    }

    /**
     * Looks views up lazily and memoizes each by id, so repeated lookups skip findViewById.
     * Returns null while the fragment has no view, and that null is not stored, so a later call
     * after the view exists will retry. A lookup that finds nothing is stored as null and is
     * retried on the next call.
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

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
