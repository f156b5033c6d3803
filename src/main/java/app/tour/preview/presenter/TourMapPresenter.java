/*
 * Presenter of the Mapbox tour map, holding the tour, its preview and identifiers, and the map
 * once the view hands it over with setMapboxMap. Location updates ask the view whether the user is
 * within the tour, record the answer in isUserInIsland and may recenter the camera at the
 * preview's tour zoom. Camera calls do nothing until the map is set. The flags (ready,
 * initializing, userMoved, suppressCenter, audioPaused) are public state that the view reads and
 * sets.
 */
package app.tour.preview.presenter;

import android.location.Location;

import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.base.BasePresenter;
import app.common.TroubleshootingLog;
import app.common2.FileLogger;
import app.tour.preview.view.TourMapView;

/**
 * Presenter of the Mapbox tour map: holds the map, the tour and its preview, whether the user is on the tour's island, and moves the camera.
 */
public class TourMapPresenter extends BasePresenter<TourMapView> {

    /**
     * Writes to the shared troubleshooting log file named by TroubleshootingLog.
     */
    public final FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);
    public final TourButton tour;
    public final MapBoxFragment.MapMode mapMode;
    public final TourPreview tourPreview;
    public final int directionId;
    public final int tourId;
    public final boolean isHighlight;
    /**
     * The zoom levels the map allows: those of the tour's offline map.
     */
    public final ZoomRange zoomRange;

    /**
     * Null until setMapboxMap is called, so centerMap and setZoomLevel are no-ops before then.
     */
    public MapboxMap mapBoxMap;
    /**
     * Set 3 s after the map is set up (ReadyFlagRunnable), once the first camera moves are done.
     */
    public boolean ready;
    /**
     * Starts true and is cleared only through setInitializing by the caller.
     */
    public boolean initializing = true;
    /**
     * Set once the user moves the map by hand.
     */
    public boolean userMoved;
    /**
     * While true, location updates and opened info windows leave the camera where it is.
     */
    public Boolean suppressCenter;
    /**
     * Null until a location is known.
     */
    public Boolean isUserInIsland;
    public boolean audioPaused;

    /**
     * The tour must not be null, since its zoom limits are read here.
     */
    public TourMapPresenter(TourButton tour, MapBoxFragment.MapMode mapMode, TourPreview tourPreview,
            int directionId, int tourId, boolean isHighlight) {
        this.tour = tour;
        this.mapMode = mapMode;
        this.tourPreview = tourPreview;
        this.directionId = directionId;
        this.tourId = tourId;
        this.isHighlight = isHighlight;
        // Copied once at construction, so zoomRange does not follow later changes to the tour's
        // zoom values.
        this.zoomRange = new ZoomRange(tour.getMinZoom(), tour.getMaxZoom());
    }

    /**
     * Zoom levels from minZoom to maxZoom.
     */
    public static final class ZoomRange {
        public final double minZoom;
        public final double maxZoom;

        public ZoomRange(double minZoom, double maxZoom) {
            this.minZoom = minZoom;
            this.maxZoom = maxZoom;
        }
    }

    public int getTourId() {
        return tourId;
    }

    public TourPreview getTourPreview() {
        return tourPreview;
    }

    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mapBoxMap = mapboxMap;
    }

    /**
     * True while a view is attached, so the map can be set up.
     */
    public boolean isReady() {
        return isViewAttached();
    }

    public boolean isInitializing() {
        return initializing;
    }

    public void setInitializing(boolean initializing) {
        this.initializing = initializing;
    }

    /**
     * suppressCenter starts out null, and null counts as false here; this also avoids unboxing a
     * null Boolean.
     */
    public boolean isSuppressCameraFlag() {
        return suppressCenter != null && suppressCenter;
    }

    public void setSuppressCameraFlag(boolean suppress) {
        this.suppressCenter = suppress;
    }

    /**
     * Records whether the location is within the tour; with moveCamera the camera then centers on
     * it at the tour zoom.
     */
    public void updateLocation(boolean moveCamera, Location location) {
        // With no location or no view, isUserInIsland keeps its last value.
        if (location == null || !isViewAttached()) {
            return;
        }
        isUserInIsland = view.isWithinRange(tour, location);
        // The camera only follows a user who is within the tour, so it stays on the tour area when
        // the user is elsewhere.
        if (moveCamera && isUserInIsland) {
            // The zoom comes from the tour preview, not from zoomRange.
            centerMap(location.getLatitude(), location.getLongitude(), tourPreview.getTourZoom());
        }
    }

    public void centerMap(double lat, double lng, double zoom) {
        if (mapBoxMap != null) {
            // Animated move. For example, centerMap(lat, lng, 14) glides to that point at zoom 14.
            mapBoxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }

    public void setZoomLevel(double zoom) {
        if (mapBoxMap != null) {
            // zoomTo changes only the zoom and keeps the current center.
            mapBoxMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }
}
