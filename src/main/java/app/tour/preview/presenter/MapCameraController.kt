package app.tour.preview.presenter

import android.location.Location
import app.base.BaseActivity2
import app.base.BasePresenter
import app.common2.AppConstants
import app.common2.FileLogger
import app.tour.preview.view.TourMapView
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.evvitra.guide.model.TourButton
import com.evvitra.guide.model.TourPreview
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment

/**
 * Decides whether the map camera should follow the device or stay on the tour's own center, and
 * moves the camera to match. Location updates set followLocation, and moveToLocation reads it to
 * pick a target. animateCamera applies that target only once setMapboxMap has supplied a map.
 */
class MapCameraController(
    private val tour: TourButton,
    private val mapMode: MapBoxFragment.MapMode,
    private val tourPreview: TourPreview?,
    index: Int,
    private val zoomLevel: Int,
    private val locked: Boolean
) : BasePresenter<TourMapView>() {

    private var mapboxMap: MapboxMap? = null
    /**
     * Null until decided; true means the camera follows the device location.
     */
    private var followLocation: Boolean? = null
    private var followDevice = false
    private var hasCentered = false
    private var cameraReady = false
    private val logger = FileLogger(AppConstants.fileName)

    /**
     * Nothing happens for a null location or a locked controller. A forced update always
     * recomputes following from view.isWithinRange. An unforced one sets it only the first time
     * and only in TOUR mode, so later unforced updates never change it.
     */
    fun onLocationUpdate(force: Boolean, currentLocation: Location?) {

        if (currentLocation == null) return

        if (locked) return

        /*
         * RULE 1: If force = true → update follow mode
         */
        if (force) {
            followLocation = view.isWithinRange(tour, currentLocation)
            return
        }

        /*
         * RULE 2: If followLocation not initialized yet and mapMode == TOUR
         */
        if (followLocation == null) {

            if (mapMode == MapBoxFragment.MapMode.TOUR) {

                followLocation = view.isWithinRange(tour, currentLocation)

            } else {

                /*
                 * Other map modes: do not update followLocation
                 */
                return
            }
        }
    }

    /**
     * Centers on the device when following it, otherwise on the tour's map center.
     */
    fun moveToLocation(zoomLevel: Int) {

        // Following needs both a known last location and followLocation exactly true; null counts
        // as not following.
        val location = BaseActivity2.lastLocation

        if (location != null && followLocation == true) {

            animateCamera(
                location.latitude,
                location.longitude,
                zoomLevel.toDouble()
            )

        } else {

            // The fallback ignores the zoomLevel argument and uses the tour's mapZoom instead. It
            // requires tourPreview to be non-null.
            animateCamera(
                tourPreview!!.mapCenter.lat,
                tourPreview.mapCenter.lng,
                tourPreview.mapZoom.toDouble()
            )
        }
    }

    fun animateCamera(latitude: Double, longitude: Double, zoomLevel: Double) {

        // Before setMapboxMap has been called, the request is only logged as skipped, not queued.
        val map = mapboxMap
        val message:String

        if (map != null) {

            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoomLevel)
            )

            message = "MapBoxFragment >> animateCamera executed"

        } else {

            message = "MapBoxFragment >> animateCamera - mapboxMap : null"
        }
        logger.log(message)
    }

    fun setMapboxMap(mapBoxMap: MapboxMap) {
        mapboxMap = mapBoxMap
    }
}
