/*
 * Once the map is ready, it only hands the map to the activity's enableMyLocation; it sets no
 * listeners and adds no markers.
 */
package app.activity.tourmap;

import com.evvitra.guide.activity.tourmenu.TourMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Map-ready callback that passes the map on to
 * {@link TourMapActivity#enableMyLocation}.
 */
public final class TourMapReadyCallback implements OnMapReadyCallback {

    /**
     * The activity is fixed at construction and is the one the map is handed to.
     */
    public final TourMapActivity activity;

    public TourMapReadyCallback(TourMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMapWrapper) {
        activity.enableMyLocation(googleMapWrapper);
    }
}
