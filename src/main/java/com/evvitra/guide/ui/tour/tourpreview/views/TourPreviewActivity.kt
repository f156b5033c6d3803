/*
 * Runs the tour preview screen. It reads the tour and direction from the launching intent and
 * builds a bottom sheet holding a two-page pager (stop list and highlights) over a map fragment.
 * It keeps an audio bar in step with the playback service and with location fixes. loadTourPreview
 * is the central setup path: onCreate reaches it through the presenter's view and onNewIntent
 * calls it again, so it first clears per-load flags. The static helpers and ViewClickListener act
 * on a passed-in activity and reach fragments through pagerAdapter and views through the
 * findCachedView cache. Bus events are received only between onResume and onPause.
 */
package com.evvitra.guide.ui.tour.tourpreview.views

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.PersistableBundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.google.android.gms.location.LocationListener as MapLocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import app.ui.adapter.TourPagerAdapter
import com.evvitra.guide.app.App
import app.common2.AnchorPageChangeListener
import app.common2.AppConstants
import app.common2.PowerSaveHelper
import com.evvitra.guide.data.local.Prefs
import app.ui.dialog.MessageDialog
import com.evvitra.guide.dialogs.NavigationHelpDialog
import app.analytics.EventBus as EventDispatcher
import app.analytics.Sentinel
import app.analytics.Spacer
import app.analytics.Stub
import app.analytics.Token
import app.analytics.ViewStateHolder
import app.analytics.event2.TourEvent
import com.evvitra.guide.maui.R
import com.evvitra.guide.model.ActiveTour
import com.evvitra.guide.model.PlayAllCheck
import com.evvitra.guide.model.TourButton
import com.evvitra.guide.service.PlaybackService
import kotlinx.android.synthetic.main.fragment_highlight.rvHighlights
import app.tour.preview.presenter.ActiveTourPresenter
import app.tour.preview.presenter.TourLocationsPresenter
import app.tour.preview.view.ActiveTourView
import app.tour.preview.view.OrientationListener
import app.tour.preview.view.PageChangeListener
import app.tour.preview.view.SheetCallback
import app.tour.preview.view.TourProgressTimerTask
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.HighlightsFragment
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment
import app.map.tourpreview.HighlightsSearchClickListener
import app.map.tourpreview.TourLocationsFragment
import app.map.tourpreview.TourPreviewBaseFragment
import app.map.tourpreview.TourPreviewMapFragment
import com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity
import app.util.AppUtils
import com.evvitra.guide.view.AnchorSheetBehavior
import app.ui.listeners.AudioBarCheckRunnable
import com.evvitra.guide.view.AudioBarView
import java.util.Date
import java.util.HashMap
import java.util.Timer
import com.squareup.otto.Subscribe
import com.google.android.gms.maps.model.Marker
import unnamed.TourPreviewPageClickListener

/**
 * Implements ActiveTourView so the presenter can drive it, and DirectionListener so a fragment can
 * report a newly chosen direction.
 */
class TourPreviewActivity : BaseTourPreviewActivity<ActiveTourPresenter>(), ActiveTourView,
        TourPreviewBaseFragment.DirectionListener {

    /**
     * Each helper takes the activity as a parameter and reads lateinit fields such as
     * pagerAdapter, so it must run after loadTourPreview has completed once.
     */
    companion object {
        const val DEFAULT_TAB_POSITION = 0

        @JvmStatic
        fun setupSearchClick(activity: TourPreviewActivity) {
            // Index 0 holds the TourLocationsFragment and index 1 the HighlightsFragment, in the
            // order loadTourPreview adds them. The null checks cover a page whose fragment does
            // not exist yet.
            if (activity.pagerAdapter.getFragment(0) != null) {
                (activity.pagerAdapter.getFragment(0) as TourLocationsFragment).apply {
                    (presenter as TourLocationsPresenter).handleKeyEvent(false, view, 0, false)
                }
            }

            if (activity.pagerAdapter.getFragment(1) != null) {
                (activity.pagerAdapter.getFragment(1) as HighlightsFragment).apply {
                    // The search field gets its click listener only once the highlight item
                    // adapter exists, so an earlier call leaves it without one.
                    if (hasHighlightItemAdapter()) {
                        (findViewCached(R.id.etSearch) as AppCompatEditText)
                                .setOnClickListener(HighlightsSearchClickListener(this))
                    }
                }
            }
        }

        /**
         * With isMapBox true the padding goes on the left edge, otherwise on the bottom, converted
         * from dp to whole pixels. Both maps are handled independently, so when both fragments are
         * initialized both are padded and re-centred.
         */
        @JvmStatic
        fun updateMapPadding(activity: TourPreviewActivity, padding: Float, isMapBox: Boolean) {
            // runCatching turns an uninitialized lateinit mapBoxFragment, or any other throw while
            // reading the map, into null, so the Mapbox branch is simply skipped.
            val mapBoxMap = runCatching { activity.mapBoxFragment.mapboxMap }.getOrNull()
            if (mapBoxMap != null) {
                if (isMapBox) {
                    mapBoxMap.setPadding(AppUtils.dpToPxRounded(padding * 1), 0, 0, 0)
                } else {
                    mapBoxMap.setPadding(0, 0, 0, AppUtils.dpToPxRounded(padding * 1))
                }
                // Re-centres on the last known position and keeps the current zoom, animating over
                // 1500 ms. With no known position the camera stays where it is.
                if (activity.mapBoxFragment.currentLatLng != null) {
                    mapBoxMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                            .target(activity.mapBoxFragment.currentLatLng)
                            .zoom(mapBoxMap.cameraPosition.zoom)
                            .build()), 1500)
                }
            }
            // Same guard for the Google map fragment: an uninitialized mapTourPreviewFragment
            // yields null instead of throwing.
            val googleMap: GoogleMap? = runCatching { activity.mapTourPreviewFragment.googleMap }.getOrNull()
            if (googleMap != null) {
                if (isMapBox) {
                    googleMap.setPadding(AppUtils.dpToPxRounded(padding * 1), 0, 0, 0)
                } else {
                    googleMap.setPadding(0, 0, 0, AppUtils.dpToPxRounded(padding * 1))
                }
                val markerWrapper: Marker? = activity.mapTourPreviewFragment.selectedMarker
                // Unlike the Mapbox branch, this one centres on the selected marker at a fixed
                // zoom of 12 with zero tilt and bearing, using the default animation. With no
                // selected marker only the padding changes.
                if (markerWrapper != null) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                            com.google.android.gms.maps.model.CameraPosition(markerWrapper.position, 12f, 0f, 0f)
                    ))
                }
            }
        }

        @JvmStatic
        fun updateBottomSheetArrow(activity: TourPreviewActivity, isOpen: Boolean) {
            // Open shows the up grabber and hides the close button; closed shows the down grabber
            // and the close button.
            val ivUpDownArrow = activity.findCachedView(R.id.ivUpDownArrow) as AppCompatImageView
            ivUpDownArrow.setImageResource(if (isOpen) R.drawable.ic_grabber_up else R.drawable.ic_grabber_down)
            (activity.findCachedView(R.id.ivCloseBottomSheet) as AppCompatImageView).visibility = if (isOpen) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun setTourListPadding(activity: TourPreviewActivity, isOpen: Boolean) {
            // The stop list's bottom padding is 500 dp while open and 120 dp otherwise. The right
            // padding, dpToPx(0f), is zero.
            if (activity.pagerAdapter.getFragment(0) != null) {
                ((activity.pagerAdapter.getFragment(0) as TourLocationsFragment)
                        .findViewCached(R.id.rvToursList) as RecyclerView)
                        .setPadding(0, 0, AppUtils.dpToPx(0f), AppUtils.dpToPx(if (isOpen) 500f else 120f))
            }
        }

        @JvmStatic
        fun getScreenWidth(activity: TourPreviewActivity): Int {
            // Uses the default display's current metrics, so the result follows the orientation.
            // loadTourPreview instead takes the smaller side of the screen.
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

        @JvmStatic
        fun startTourPreview(context: Context, tourId: Int, directionId: Int) {
            // Static entry point that passes its arguments straight to Launcher.launch.
            TourPreviewActivity.Launcher.launch(context, tourId, directionId)
        }
    }

    /**
     * Builds the intent that onCreate reads back: the tour id extra is always set, the direction
     * extra only when directionId is not -1, so -1 lets onCreate keep the inherited directionId.
     */
    object Launcher {

        @JvmStatic
        fun launch(context: Context, tourId: Int, directionId: Int) {
            val intent = Intent(context, TourPreviewActivity::class.java)
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId)
            if (directionId != -1) {
                intent.putExtra("com.evvitra.guide.extra.direction.id", directionId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * loadTourPreview wires type 0 to the grabber, type 1 to the close button and type 2 to the
     * back view, so any type other than 0 or 1 acts as back.
     */
    class ViewClickListener(private val type: Int, private val activity: TourPreviewActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    // sheet states: 3 expanded, 4 collapsed, 6 anchored
                    val shouldCollapse = when (activity.sheetState) {
                        // Anchored or collapsed expands, expanded collapses. Any other state,
                        // including a null sheetState, returns without changing anything.
                        6, 4 -> false
                        3 -> true
                        else -> return
                    }
                    activity.setSheetCollapsed(shouldCollapse)
                }
                1 -> activity.setSheetCollapsed(true)
                else -> {
                    // Goes through the back dispatcher, so registered back callbacks run before
                    // the default handling.
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Created in loadTourPreview. The static helpers, showTab and setLastLocation read it, so
     * calling them before the first load throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: TourPagerAdapter
    @JvmField
    var savedSheetState: Int? = null
    @JvmField
    var bottomSheetBehavior: AnchorSheetBehavior<View>? = null
    private var isPaused: Boolean = false
    /**
     * Sheet state read by ViewClickListener. It starts null and loadTourPreview sets it to 4
     * (collapsed).
     */
    @JvmField
    var sheetState: Int? = null
    /**
     * Created in onServiceConnected while playback is active, to run TourProgressTimerTask every
     * second. onDestroy cancels and purges it.
     */
    private var progressTimer2: Timer? = null
    /**
     * Holds the single countdown from startRateTimer; its non-null value makes later calls to
     * startRateTimer return early.
     */
    private var rateAppTimer: CountDownTimer? = null
    private val handler2 = Handler()
    /**
     * Lets setLastLocation refresh the audio bar only on the first fix after each load; resetState
     * clears it.
     */
    private var locationReceived: Boolean = false
    /**
     * Built with the activity, so the same instance is added to the pager and can be refreshed
     * directly from onActivityResult.
     */
    val highlightsFragment: HighlightsFragment = HighlightsFragment().apply {
        arguments = Bundle()
    }
    /**
     * Lazily created id-to-view map behind findCachedView.
     */
    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Both map fragments are created on every load, but only the one chosen by isVirtual is put
     * into mapContainer. updateMapPadding reads both.
     */
    private lateinit var mapTourPreviewFragment: TourPreviewMapFragment
    private lateinit var mapBoxFragment: MapBoxFragment
    /**
     * Whether lastLocation lies within the tour, as isWithinTour reports. updateAudioBar and
     * loadTourPreview recompute it, and onTourSwitched passes it to saveActiveTour.
     */
    private var isLocationInTour: Boolean = false
    /**
     * Read from the intent in onCreate. While set, switching the tour on skips both resetPlayer
     * and stopLocationTracking.
     */
    private var dontStopGeofence: Boolean = false
    /**
     * Read from the intent in onCreate. While set, switching the tour on skips resetPlayer.
     */
    private var runFromStartPoint: Boolean = false
    private lateinit var navigationHelpDialog: NavigationHelpDialog
    /**
     * Set from intent extras. While true, onResume may show the navigation help dialog, and it
     * ends the flow once prefs report the start point reached.
     */
    private var isGoogleNavigationFlow: Boolean = false
    /**
     * Assigned only when loadTourPreview adds a new map fragment. After a load that finds an
     * existing tagged fragment it may still be unset or refer to an older instance, so readers
     * check isInitialized.
     */
    private lateinit var mapFragment: Fragment
    /**
     * Audio captured in onTutorialRequested and resumed in onActivityResult; it is carried across
     * recreation through the saved-state bundle.
     */
    private var currentAudio: PlaybackService.Audio? = null
    /**
     * The tour switch state at the moment the tutorial opened. A cancelled tutorial result uses it
     * to restart tracking.
     */
    private var enableTourAfterTutorial: Boolean = false
    /**
     * Rotation-vector listener. Each load unregisters the previous one before registering a new
     * one, and onDestroy unregisters the last.
     */
    private var orientationListener: OrientationListener? = null

    /**
     * Used when the switch goes off, or when a downloaded tour is opened outside its area. It
     * saves the tour as inactive through the presenter, stops tracking, posts a Stub event and
     * lets the screen sleep again.
     */
    fun resetTourState() {
        isGoogleNavigationFlow = false
        (presenter as ActiveTourPresenter).saveActiveTour(false, tour, directionId)
        App.getApp().stopLocationTracking()
        EventDispatcher.postEvent(Stub())
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Forgets what the last load learned from location fixes, so a reload (a new intent) starts
     * like the first one.
     */
    fun resetState() {
        locationReceived = false
        isLocationInTour = false
    }

    /**
     * The tour may have been bought or downloaded while this screen was away, so the real/preview
     * mode and the bar follow it.
     */
    fun refreshTourState() {
        val tour = tour ?: return
        // isVirtual is true only when the tour is both purchased and downloaded. For example, a
        // purchased tour that is not yet downloaded gives false, and updateAudioBar then shows the
        // preview label.
        isVirtual = tour.isPurchased && prefs.isTourDownloaded(tour.id)
        updateAudioBar()
    }

    /**
     * Starts play-all on the first stop of the shown direction, with the audio the tour's purchase
     * allows, as the location service does for a stop it reaches.
     */
    fun checkAndStartPlayAllTour(tour: TourButton?, playImmediately: Boolean) {
        // Each step returns quietly when data is missing: no tour preview, no direction, no stops,
        // or an empty audio path.
        val tourPreview = tour?.tourMenu?.tourPreview ?: return
        // A directionId above 0 looks up that direction. Zero, a negative id or a failed lookup
        // falls back to the first direction.
        val direction = (if (directionId > 0) tourPreview.getTourDirection(directionId) else null)
                ?: tourPreview.firstDirection ?: return
        val location = direction.locations?.firstOrNull() ?: return
        // Purchased tours play the stop's full audio, others its preview clip.
        val audio = if (tour.isPurchased) location.purchasedAudio else location.previewAudio
        if (audio.isNullOrEmpty()) {
            return
        }
        // The last Audio argument is true when the direction has exactly one stop. playImmediately
        // is copied onto the audio; onStartChanged passes true.
        startService(PlaybackService.createIntent(this, "playback.service.action.PLAY", playbackExtra).also {
            it.putExtra("playback.service.source.audio", PlaybackService.Audio(App.resolvePath(audio),
                    location.audioTitle, tour.id, location.id, direction.locations.size == 1).apply {
                isPlayImmediately = playImmediately
            })
        })
    }

    override fun onFragmentClosed() {}

    /**
     * Puts the activity, the stop list fragment and its presenter on the new direction, clears the
     * highlighted stop with index -1, and rebuilds the list. Any play-all selection is then
     * dropped and the bar's play-all icon reset.
     */
    override fun onDirectionChanged(directionId: Int) {
        this.directionId = directionId
        (pagerAdapter.getFragment(0) as TourLocationsFragment).apply {
            this.directionId = directionId
            (presenter as TourLocationsPresenter).apply {
                this.directionIndex = directionId
                highlightLocation(-1, false, false)
                setupAdapter()
            }
        }
        if (App.playAllCheck != null) {
            App.playAllCheck = null
            onPlayAllDisableTrigger(null)
        }
    }

    override fun showLocationSettingsDialog() {
        // Offers the system location settings screen. The cancel button uses the no-op listener,
        // so pressing it does nothing beyond the dialog's own handling.
        MessageDialog().apply {
            message = this@TourPreviewActivity.getString(R.string.please_turn_on_location)
            negativeButtonResId = R.string.cancel
            positiveButtonResId = R.string.settings
            positiveListener = DialogInterface.OnClickListener { dialog, which ->
                this@TourPreviewActivity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            negativeListener = NoOpDialogListener
        }.showSafely(this)
    }

    override fun loadTourPreview() {
        // Clears the location flags so a reload from onNewIntent starts like the first load.
        resetState()
        EventDispatcher.postEvent(Sentinel())
        val prefs: Prefs = Prefs.getPrefs()
        val activeTour: ActiveTour = prefs.currentTour
        // When the saved active tour is this same tour, its direction overrides the one from the
        // intent.
        if (!activeTour.isDefault && activeTour.tourId == currentTourId) {
            directionId = activeTour.directionId
        }
        // Zero means no direction was chosen, so the first direction is taken. A null tour or
        // first direction throws here; the tour id is logged to Crashlytics and the screen closes,
        // because the code below needs a direction.
        if (directionId == 0) {
            try {
                val directionId = tour.firstDirection.id
                this.directionId = directionId
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().run {
                    log("E/TourPreviewActivity : tourId:$currentTourId")
                    recordException(e)
                }
                finish()
                return
            }
        }
        audioBar.listener = this
        audioBar.tour = tour
        refreshAudioBar()
        (findCachedView(R.id.ivUpDownArrow) as AppCompatImageView).setOnClickListener(ViewClickListener(0, this))
        (findCachedView(R.id.ivCloseBottomSheet) as AppCompatImageView).setOnClickListener(ViewClickListener(1, this))
        (findCachedView(R.id.tvTourName) as AppCompatTextView).text = tour.title
        val locationServiceHelper = App.locationServiceHelper
        // Takes the smaller side of the physical display, so the sheet and the audio bar keep
        // portrait width in either orientation. For example, 1080x2340 gives 1080 both ways.
        val screenWidth = Math.min(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        with(findCachedView(R.id.bottomSheetMap) as CoordinatorLayout) {
            layoutParams.width = screenWidth
            invalidate()
        }
        with(audioBar) {
            layoutParams.width = screenWidth
            invalidate()
        }
        bottomSheetBehavior = AnchorSheetBehavior.from(findCachedView(R.id.bottomSheetMap) as CoordinatorLayout)
        // The state is set before the callback is attached, so SheetCallback does not receive this
        // first collapse.
        sheetState = 4
        setSheetCollapsed(true)
        bottomSheetBehavior!!.setBottomSheetCallback(SheetCallback(this, screenWidth))
        // The order in which pages are added fixes the indexes used throughout the class: 0 is the
        // stop list and 1 the highlights.
        pagerAdapter = TourPagerAdapter(supportFragmentManager).apply {
            addFragment(TourLocationsFragment.newInstance(directionId), getString(R.string.tours_list))
            addFragment(highlightsFragment, getString(R.string.highlights_title))
        }
        val viewPager = findCachedView(R.id.viewPager) as ViewPager
        viewPager.adapter = pagerAdapter
        // A limit of 2 keeps both pages alive, so getFragment(0) and (1) can return
        // their fragments without that page being shown.
        viewPager.offscreenPageLimit = 2
        (findCachedView(R.id.viewPager) as ViewPager).run {
            // nearest ancestor (or the pager itself) that carries the anchor sheet behavior
            var sheetView: View? = this
            // Climbs through parent views. If it reaches the root without finding the behavior,
            // sheetView ends null and no anchor listener is added.
            while (sheetView != null) {
                val params = sheetView.layoutParams
                if (params is CoordinatorLayout.LayoutParams && params.behavior is AnchorSheetBehavior<*>) {
                    break
                }
                sheetView = sheetView.parent as? View
            }
            if (sheetView != null) {
                addOnPageChangeListener(AnchorPageChangeListener(this, sheetView, null))
            }
        }
        val viewPager2 = findCachedView(R.id.viewPager) as ViewPager
        viewPager2.addOnPageChangeListener(PageChangeListener(this))
        // Selecting tab 0 also scrolls the stop list to the top through showTab.
        selectTab(DEFAULT_TAB_POSITION)
        (findCachedView(R.id.tvToursListTitle) as AppCompatTextView).setOnClickListener(TourPreviewPageClickListener(DEFAULT_TAB_POSITION, this))
        (findCachedView(R.id.tvHighLightsTitle) as AppCompatTextView).setOnClickListener(TourPreviewPageClickListener(1, this))
        val orientationListener = OrientationListener(this)
        val systemService = getSystemService(Context.SENSOR_SERVICE)
        val sensorManager = systemService as SensorManager
        // Unregistering first keeps repeated loads from stacking sensor listeners.
        this.orientationListener?.let { sensorManager.unregisterListener(it) }
        this.orientationListener = orientationListener
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL)
        // A preview tour that is not active plays its welcome clip once for each tour id. The id
        // is then added to the app's pendingDownloadIds, which blocks a replay.
        if (!isVirtual && !activeTour.isActive) {
            val presenter = presenter as ActiveTourPresenter
            val tourPreview = tour!!.tourMenu.tourPreview
            if (tourPreview != null && !App.getApp().pendingDownloadIds.contains(tourPreview.id)) {
                val audioSource = App.resolvePath(tourPreview.previewWelcomeAudio)
                presenter.view.playAudio(audioSource!!, tourPreview.previewWelcomeTitle!!)
                App.getApp().pendingDownloadIds.add(tourPreview.id)
            }
        }
        // While another tour is active, the user is offered a jump to it, which finishes this
        // screen and launches a new one for that tour. This tour's switch stays off and the bar is
        // marked as blocked.
        if (activeTour.isActive && activeTour.tourId != tour.id) {
            MessageDialog().apply {
                setTitle(R.string.another_tour_is_still_on)
                message = this@TourPreviewActivity.getString(R.string.turn_off_another_tour)
                positiveButtonResId = R.string.take_me_there
                positiveListener = DialogInterface.OnClickListener { dialog, which ->
                    this@TourPreviewActivity.finish()
                    TourPreviewActivity.Launcher.launch(this@TourPreviewActivity, activeTour.tourId, activeTour.directionId)
                }
                cancelable = false
            }.showSafely(this)
            audioBar.setTourSwitchOn(false)
            audioBar.anotherTourActive = true
            audioBar.updateState(AudioBarView.State.NONE)
        } else if (tour.isPurchased && this.prefs.isTourDownloaded(tour.id)) {
            isLocationInTour = isWithinTour(tour, lastLocation)
            if (isLocationInTour) {
                with(audioBar) {
                    tourSwitchOn = true
                    setTourSwitchOn(true)
                    post(AudioBarCheckRunnable(this))
                }
            } else {
                resetTourState()
            }
            this.prefs.setLastActiveTourId(tour.id)
            this.prefs.setLastTourActiveTime(Date().time)
        }
        (findCachedView(R.id.ivBack) as LinearLayout).setOnClickListener(ViewClickListener(2, this))
        // Without permission nothing starts here; onStart requests it, and
        // onLocationPermissionGranted starts updates later.
        if (hasLocationPermission()) {
            startLocationUpdates()
        }
        updateAudioBar()
        mapTourPreviewFragment = TourPreviewMapFragment.newInstance(directionId)
        mapBoxFragment = MapBoxFragment.newInstance(directionId)
        // Virtual tours get the Mapbox fragment and the rest the Google map fragment. The class
        // name is used as the tag, so an existing fragment, for example after recreation, is kept
        // instead of being replaced.
        val fragment: TourPreviewBaseFragment<*> = if (isVirtual) mapBoxFragment else mapTourPreviewFragment
        val mapKey = if (fragment is TourPreviewMapFragment) TourPreviewMapFragment::class.java.name else MapBoxFragment::class.java.name
        if (supportFragmentManager.findFragmentByTag(mapKey) == null) {
            mapFragment = fragment
            supportFragmentManager.beginTransaction().run {
                replace(R.id.mapContainer, fragment, mapKey)
                commit()
            }
        }
        // The screen stays on only while this tour is active and its type matches
        // SCREEN_ON_TOUR_TYPE, ignoring case; otherwise the flag is cleared.
        if (activeTour.isActive(tour.id) && AppConstants.SCREEN_ON_TOUR_TYPE.equals(tour.tourType, true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onHeightChanged(height: Int) {
        // For example, a height of 60 gives a peek height of 130. The map's bottom padding becomes
        // dpToPx(16f) plus 130 and is then applied through onConfigurationChanged with the current
        // configuration.
        if (height > 0) {
            val peekSpace = height * 2 + 10
            bottomSheetBehavior!!.run {
                peekHeight = peekSpace
            }
            if (::mapFragment.isInitialized && mapFragment is TourPreviewBaseFragment<*>) {
                (mapFragment as TourPreviewBaseFragment<*>).run {
                    bottomScreenPadding = AppUtils.dpToPx(16f) + peekSpace
                    onConfigurationChanged(resources.configuration)
                }
            }
        }
    }

    /**
     * Before the tutorial opens, this saves the switch state and the current audio with its
     * playback position, then stops tracking. onActivityResult for request code 2 restores both.
     */
    override fun onTutorialRequested() {
        enableTourAfterTutorial = audioBar.startTourSwitch.isChecked
        val service = playbackService
        val audio = service.audio
        if (audio != null) {
            val mediaPlayer = service.mediaPlayer
            if (mediaPlayer != null) {
                PlaybackService.Audio.savePosition(audio, mediaPlayer.currentPosition)
            }
        }
        currentAudio = service.audio
        if (currentAudio != null && currentAudio!!.source == PlaybackService.AudioSource.ASSET) {
            // asset audio is not kept for resuming
            currentAudio = null
        }
        App.getApp().stopLocationTracking()
        val intent = Intent(this, TourTutorialActivity::class.java)
        intent.putExtra("com.evvitra.guide.extra.tour.id", currentTourId)
        startActivityForResult(intent, 2)
    }

    override fun createPresenter(): Any {
        return ActiveTourPresenter(Prefs.getPrefs())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_CANCELED is also what an activity returns when it sets no result, so leaving the
        // tutorial restarts tracking if the switch was on before it opened.
        if (resultCode == Activity.RESULT_CANCELED && enableTourAfterTutorial) {
            App.getApp().startLocationTracking(tour, directionId, false)
        }
        currentAudio?.run {
            // The saved audio is sent with RESUME rather than PLAY, with isPlayImmediately turned
            // off.
            if (requestCode == 2) {
                isPlayImmediately = false
                val intent = PlaybackService.createIntent(this@TourPreviewActivity,
                        "playback.service.action.RESUME", playbackExtra).also {
                    it.putExtra("playback.service.source.audio", currentAudio)
                }
                startService(intent)
                refreshAudioBar()
            }
        }
        // Highlights are reloaded only when the app settings screen returns RESULT_OK.
        if (requestCode == AppConstants.REQUEST_CODE_APP_SETTINGS && resultCode == Activity.RESULT_OK) {
            highlightsFragment.refreshHighlights()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so they are already set during the base class's
        // setup. A missing direction extra keeps the inherited directionId.
        directionId = intent.getIntExtra("com.evvitra.guide.extra.direction.id", directionId)
        runFromStartPoint = intent.getBooleanExtra("runFromStartPoint", false)
        dontStopGeofence = intent.getBooleanExtra("extra.dont.stop.geofence", false)
        isGoogleNavigationFlow = intent.getBooleanExtra("extra.is.google.navigation.flow", false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tour_preview_v2)
        // Binds views against the decor view after the layout has been set.
        ButterKnife.bind(this, window.decorView)
        with(audioBar) {
            listener = this@TourPreviewActivity
            tour = this@TourPreviewActivity.tour
        }
        (presenter as ActiveTourPresenter).view.loadTourPreview()
    }

    /**
     * Stops both timers and unregisters the sensor listener, then clears each field so nothing
     * refers to them afterwards.
     */
    override fun onDestroy() {
        progressTimer2?.apply {
            cancel()
            purge()
            progressTimer2 = null
        }
        rateAppTimer?.apply {
            cancel()
            rateAppTimer = null
        }
        orientationListener?.let {
            (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(it)
            orientationListener = null
        }
        super.onDestroy()
    }

    @Subscribe
    fun onEndGoogleNavigationFlow(tourEvent: TourEvent?) {
        // Called by the bus, and directly from onResume with null. It clears the flag, dismisses
        // the help dialog if one was ever created, and restarts tracking with the flag now false.
        isGoogleNavigationFlow = false
        if (::navigationHelpDialog.isInitialized) {
            navigationHelpDialog.dismiss()
        }
        App.getApp().startLocationTracking(tour, directionId, isGoogleNavigationFlow)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Every new intent updates the navigation flag, but only intents that carry the
        // tutorial-return extra reload the screen.
        isGoogleNavigationFlow = intent!!.getBooleanExtra("extra.is.google.navigation.flow", false)
        if (intent.hasExtra("extra.run.from.tutorial")) {
            val directionId = intent.getIntExtra("com.evvitra.guide.extra.direction.id", 0)
            this.directionId = directionId
            val presenter: ActiveTourPresenter = presenter as ActiveTourPresenter
            val tourId: Int = currentTourId
            val prefs: Prefs = presenter.prefs
            val activeTour: ActiveTour = prefs.currentTour
            // The saved active tour takes the new direction when no tour is saved, or when this
            // same tour is active on a different direction. An active different tour is left
            // untouched.
            if (activeTour.tourId == ActiveTour.NO_ID || (activeTour.tourId == tourId && activeTour.isActive && activeTour.directionId != directionId)) {
                activeTour.directionId = directionId
                presenter.prefs.currentTour = activeTour
            }
            // loadTourPreview creates a new pagerAdapter, so the fragment lookups below go through
            // that new adapter.
            loadTourPreview()
            if (pagerAdapter.getFragment(0) != null) {
                (pagerAdapter.getFragment(0) as TourLocationsFragment).apply {
                    this.directionId = this@TourPreviewActivity.directionId
                    (presenter as TourLocationsPresenter).apply {
                        this.directionIndex = this@TourPreviewActivity.directionId
                        highlightLocation(-1, false, false)
                        setupAdapter()
                    }
                }
            }
            // mapFragment can be a fragment from an earlier load, because a load that finds the
            // tagged fragment does not replace it, so it is told the direction directly.
            if (::mapFragment.isInitialized && mapFragment is TourPreviewBaseFragment<*>) {
                (mapFragment as TourPreviewBaseFragment<*>).setDirectionId(this.directionId)
            }
        }
    }

    @Subscribe
    fun onPlayAllDisableTrigger(spacer: Spacer?) {
        // Turns the bar's play-all marker off; onDirectionChanged also calls this directly.
        with(audioBar) {
            wasPlaying = false
            setIconColor(false)
        }
    }

    override fun onResume() {
        super.onResume()
        val prefs: Prefs = Prefs.getPrefs()
        // The power-saving check runs only while some tour is active.
        if (prefs.currentTour.isActive) {
            PowerSaveHelper.checkPowerSaveMode(this, AppConstants.REQUEST_CODE_POWER_OPTIMISATION)
        }
        isPaused = false
        // Bus delivery starts here and stops in onPause, so events posted while the screen is
        // paused are not handled by it.
        EventDispatcher.registerQuietly(this)
        refreshAudioBar()
        refreshTourState()
        if (hasLocationPermission()) {
            startLocationUpdates()
        }
        if (isGoogleNavigationFlow) {
            val dialogFragment = supportFragmentManager.findFragmentByTag(NavigationHelpDialog::class.java.simpleName)
            val app = App.getApp()
            // The tag lookup prevents a second dialog. isInBackground is cleared so the dialog
            // appears once for each return from the background.
            if (app.isInBackground && dialogFragment == null) {
                app.isInBackground = false
                val tourId: Int = currentTourId
                val directionId: Int = directionId
                val bundle = Bundle().apply {
                    putInt("com.evvitra.guide.extra.tour.id", tourId)
                    putInt("com.evvitra.guide.extra.direction.id", directionId)
                }
                val navigationHelpDialog = NavigationHelpDialog().apply {
                    arguments = bundle
                }
                this.navigationHelpDialog = navigationHelpDialog
                navigationHelpDialog.show(supportFragmentManager, NavigationHelpDialog::class.java.simpleName)
            }
            // Reaching the start point ends the navigation flow: a Sentinel is posted and tracking
            // restarts with the flag off.
            if (this.prefs.isTourStartPointArrived) {
                EventDispatcher.postEvent(Sentinel())
                onEndGoogleNavigationFlow(null)
            }
        }
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        super.onServiceConnected(name, service)
        // Copies the service's duration and playing state into the bar, then starts the rate
        // countdown if it is not already running.
        audioBar.setDuration(playbackService.duration)
        audioBar.setPlaying(!playbackService.isPaused)
        startRateTimer()
        if (playbackService.isActive) {
            val tourEnabled = isVirtual
            audioBar.state = AudioBarView.State.PLAY
            audioBar.tourEnabled = tourEnabled
            audioBar.updateState(AudioBarView.State.PLAY)
            // Runs TourProgressTimerTask at once and then every 1000 ms while playback is active.
            progressTimer2 = Timer().apply {
                schedule(TourProgressTimerTask(this@TourPreviewActivity), 0, 1000)
            }
        } else if (playbackService.isPreparing) {
            val tourEnabled = isVirtual
            audioBar.state = AudioBarView.State.PREPARING
            audioBar.tourEnabled = tourEnabled
            audioBar.updateState(AudioBarView.State.PREPARING)
        }
        if (playbackService.isPlaying || playbackService.isPreparing) {
            // The event carries the playing stop's location id, or -1 when the service holds no
            // audio.
            val locationId = playbackService.audio?.locationId ?: -1
            EventDispatcher.postEvent(ViewStateHolder(locationId, true, false))
        }
    }

    override fun onStartChanged(started: Boolean) {
        val tour = tour
        val directionId = directionId
        // Switching play-all on stores this tour and direction as the app-wide selection;
        // switching it off clears the selection.
        App.playAllCheck = if (started) {
            PlayAllCheck().also {
                it.tourId = tour!!.id
                it.directionId = directionId
            }
        } else {
            null
        }
        if (started) {
            val service = playbackService
            // Starts the direction's first stop at once only when the service exists and is not
            // already active.
            if (service != null && !service.isActive) {
                checkAndStartPlayAllTour(tour, true)
            }
        }
    }

    fun expandSheetIfCollapsed() {
        // 3 is the expanded state, as in setSheetCollapsed.
        if (bottomSheetBehavior!!.getState() != 3) {
            setSheetCollapsed(false)
        }
    }

    override fun updateAudioBar() {
        isLocationInTour = isWithinTour(tour, lastLocation)
        // A virtual tour inside its area hides the mode label; outside it shows the virtual badge.
        // Any other tour shows the preview label.
        if (isVirtual) {
            if (isLocationInTour) {
                (findCachedView(R.id.tvModeTitle) as AppCompatTextView).visibility = View.INVISIBLE
            } else {
                (findCachedView(R.id.tvModeTitle) as AppCompatTextView).run {
                    text = getString(R.string.virtual)
                    setBackgroundResource(R.drawable.purchase_price_bg_action_bar)
                }
            }
        } else {
            (findCachedView(R.id.tvModeTitle) as AppCompatTextView).apply {
                text = getString(R.string.preview)
            }
        }
        // Play-all counts as on only when the app-wide selection is for this tour. With no
        // selection the comparison is null against the id, which gives false.
        val playAllChecked = App.playAllCheck?.tourId == tour.id
        audioBar.tourEnabled = isVirtual
        audioBar.tourStarted = isLocationInTour
        audioBar.wasPlaying = playAllChecked
        // Redraws with the bar's current state after the flags have changed, and colours the icon
        // from the play-all flag just set.
        audioBar.updateState(audioBar.state)
        audioBar.setIconColor(audioBar.wasPlaying)
    }

    override fun onLocationPermissionGranted() {
        startLocationUpdates()
        // Location updates start first, then a confirmation dialog is shown. For a purchased tour
        // the switch is turned on and an AudioBarCheckRunnable is posted to the bar.
        MessageDialog().apply {
            title = this@TourPreviewActivity.getString(R.string.application_name)
            message = this@TourPreviewActivity.getString(R.string.location_permission_granted)
            showSafely(this@TourPreviewActivity)
        }
        if (tour.isPurchased) {
            with(audioBar) {
                tourSwitchOn = true
                setTourSwitchOn(true)
                post(AudioBarCheckRunnable(this))
            }
        }
    }

    fun showTab(index: Int) {
        // Tab 0 scrolls the stop list to the top and passes a key event to its presenter. Any
        // other index resets the highlights page.
        if (index == 0) {
            if (pagerAdapter.getFragment(0) != null) {
                (pagerAdapter.getFragment(0) as TourLocationsFragment).apply {
                    AppUtils.scrollToTop(findViewCached(R.id.rvToursList) as RecyclerView)
                    (presenter as TourLocationsPresenter).handleKeyEvent(false, view, 0, true)
                }
            }
        } else {
            if (pagerAdapter.getFragment(1) != null) {
                (pagerAdapter.getFragment(1) as HighlightsFragment).apply {
                    AppUtils.scrollToTop(rvHighlights)
                    with(highlightTypeAdapter) {
                        // Both the old and the new rows are notified, so the old selection redraws
                        // without its highlight. The reset also clears the search query and closes
                        // search.
                        if (selectedIndex != 1) {
                            val oldIndex = selectedIndex
                            notifyItemChanged(oldIndex)
                            selectedIndex = 1
                            notifyItemChanged(1)
                        }
                    }
                    highlightItemAdapter.setSearchQuery(null)
                    toggleSearch(false)
                }
            }
        }
    }

    fun setSheetCollapsed(isCollapsed: Boolean) {
        // 4 collapsed, 3 expanded
        val newState = if (isCollapsed) 4 else 3
        bottomSheetBehavior!!.setState(newState)
    }

    override fun setLastLocation(location: Location) {
        // The first fix after a load refreshes the bar. Every fix goes to the map fragment and to
        // any pager fragment that implements the Play services LocationListener.
        super.setLastLocation(location)
        if (!locationReceived) {
            locationReceived = true
            updateAudioBar()
        }
        if (::mapFragment.isInitialized && mapFragment is MapLocationListener) {
            (mapFragment as MapLocationListener).onLocationChanged(location)
        }
        for (i in 0 until pagerAdapter.count) {
            val fragment = pagerAdapter.getFragment(i)
            if (fragment != null && fragment is MapLocationListener) {
                (fragment as MapLocationListener).onLocationChanged(location)
            }
        }
    }

    /**
     * Checks run in this order: a clash with another active tour, then GPS, then permission. Each
     * failure turns the switch back off. Only a virtual tour goes on to save itself as active and
     * start tracking.
     */
    override fun onTourSwitched(tourSwitchedOn: Boolean) {
        val prefs = Prefs.getPrefs()
        val activeTour = prefs.currentTour
        val playAllCheck = App.playAllCheck
        // Switching is blocked only when a play-all selection for another tour exists and some
        // other tour is also active.
        if (playAllCheck != null && playAllCheck.tourId != tour.id) {
            if (activeTour.isActive && activeTour.tourId != tour.id) {
                MessageDialog().apply {
                    message = this@TourPreviewActivity.getString(R.string.another_tour_on)
                    showSafely(this@TourPreviewActivity)
                }
                with(audioBar) {
                    setTourSwitchOn(false)
                }
                return
            }
        }
        with(audioBar) {
            anotherTourActive = false
            updateState(AudioBarView.State.NONE)
        }
        if (!tourSwitchedOn) {
            // Switching off stops playback; resetTourState at the end then clears the active
            // state.
            startService(PlaybackService.createIntent(this, "playback.service.action.STOP", playbackExtra))
        }
        if (tourSwitchedOn) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val shouldProceed = (presenter as ActiveTourPresenter).checkForGPSEnabled(locationManager)
            if (!shouldProceed) {
                with(audioBar) {
                    setTourSwitchOn(false)
                }
                return
            }
        }
        if (tourSwitchedOn) {
            val locationPermissionGranted = hasLocationPermission()
            if (!locationPermissionGranted) {
                // When the system would not show a rationale, as on a first request or after a
                // permanent denial, the app's own dialog is shown; otherwise the permission is
                // requested directly. In both cases the tour is saved inactive and the switch
                // reset.
                val shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                if (!shouldShowRational) {
                    showLocationPermissionDialog()
                } else {
                    requestLocationPermission()
                }
                (presenter as ActiveTourPresenter).saveActiveTour(false, tour, directionId)
                audioBar.setTourSwitchOn(false)
            } else {
                // The player is reset unless the screen was opened with either the geofence flag
                // or the start-point flag.
                playbackService?.takeIf { !dontStopGeofence && !runFromStartPoint }?.apply { resetPlayer() }
                startRateTimer()
                if (isVirtual) {
                    (presenter as ActiveTourPresenter).saveActiveTour(isLocationInTour, tour, directionId)
                    val currentTour = this.prefs.currentTour
                    if (currentTour.isActive) {
                        PowerSaveHelper.checkPowerSaveMode(this, AppConstants.REQUEST_CODE_POWER_OPTIMISATION)
                    }
                    // Tracking is stopped before being started again, except when the geofence is
                    // meant to keep running.
                    if (!dontStopGeofence) {
                        App.getApp().stopLocationTracking()
                    }
                    App.getApp().startLocationTracking(tour, currentTour.directionId, isGoogleNavigationFlow)
                    refreshAudioBar()
                    EventDispatcher.postEvent(Token())
                    if (AppConstants.SCREEN_ON_TOUR_TYPE.equals(tour.tourType, true)) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
        } else {
            resetTourState()
        }
    }

    /**
     * Plays one clip without stop ids, as for the welcome audio in loadTourPreview.
     * checkAndStartPlayAllTour builds its Audio with stop details instead.
     */
    override fun playAudio(audioUrl: String, title: String) {
        startService(PlaybackService.createIntent(this, "playback.service.action.PLAY", playbackExtra).also {
            it.putExtra("playback.service.source.audio", PlaybackService.Audio(audioUrl, title, currentTourId))
        })
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Only views that are found are cached; a missing id returns null and is looked up again
        // on the next call. This class never clears the cache.
        return viewCache!![id] ?: findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Pairs with the registration in onResume.
        EventDispatcher.unregisterQuietly(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        // Restores the tutorial-return state written by onSaveInstanceState.
        enableTourAfterTutorial = savedInstanceState!!.getBoolean("enableTourAfterTutorial")
        currentAudio = savedInstanceState.getSerializable("currentAudio") as PlaybackService.Audio?
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.run {
            putBoolean("enableTourAfterTutorial", enableTourAfterTutorial)
            // putSerializable requires PlaybackService.Audio to be Serializable, and a null
            // currentAudio is stored as null.
            putSerializable("currentAudio", currentAudio)
        }
    }

    override fun onStart() {
        super.onStart()
        // Asks for permission on every start while it is missing.
        if (!hasLocationPermission()) {
            requestLocationPermission()
        }
    }

    fun usesCustomToolbar(): Boolean {
        return true
    }

    fun selectTab(index: Int) {
        // The chosen title gets the bold asset font and the other the regular one, with both fonts
        // loaded from assets on each call. The chosen view is shown, the other hidden, and the
        // page reset through showTab.
        if (index == 0) {
            (findCachedView(R.id.tvToursListTitle) as AppCompatTextView).typeface = Typeface.createFromAsset(assets, "fonts/SF-Pro-Text-Bold.otf")
            (findCachedView(R.id.tvHighLightsTitle) as AppCompatTextView).typeface = Typeface.createFromAsset(assets, "fonts/SF-Pro-Text-Regular.ttf")
            findCachedView(R.id.viewToursList)!!.visibility = View.VISIBLE
            findCachedView(R.id.viewHighlights)!!.visibility = View.GONE
            showTab(0)
        } else {
            (findCachedView(R.id.tvHighLightsTitle) as AppCompatTextView).typeface = Typeface.createFromAsset(assets, "fonts/SF-Pro-Text-Bold.otf")
            (findCachedView(R.id.tvToursListTitle) as AppCompatTextView).typeface = Typeface.createFromAsset(assets, "fonts/SF-Pro-Text-Regular.ttf")
            findCachedView(R.id.viewToursList)!!.visibility = View.GONE
            findCachedView(R.id.viewHighlights)!!.visibility = View.VISIBLE
            showTab(1)
        }
    }

    fun startRateTimer() {
        // Returns early when a countdown already exists, so repeated service connections and
        // switch-ons share one timer.
        if (rateAppTimer != null) {
            return
        }
        // The countdown runs 1,200,000 ms (20 minutes) and ticks every 1000 ms, adding one to
        // presenter.position on each tick. Starting from 0, position reaches 900 after about 900
        // seconds. From then on, ticks call showRateDialog while a tour is active and the app is
        // not rated.
        rateAppTimer = object : CountDownTimer(1200000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val presenter = presenter as ActiveTourPresenter
                presenter.position++
                if (Prefs.getPrefs().currentTour.isActive && presenter.position >= 900 && !Prefs.getPrefs().isAppRated) {
                    AppUtils.showRateDialog(App.appContext)
                }
            }

            override fun onFinish() {}
        }
        rateAppTimer!!.start()
    }

    /**
     * Shared listener that ignores clicks; it serves as the cancel action of the location settings
     * dialog.
     */
    object NoOpDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }
}
