package app.activity.tourmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Marker click listener for the tour map.
 */
public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    // Singleton instance
    public static final MarkerClickListener INSTANCE = new MarkerClickListener();

    @Override
    public final boolean onMarkerClick(Marker mapMarkerWrapper) {
        // The click is always consumed, so the map's default click handling never runs.
        mapMarkerWrapper.showInfoWindow();
        // Returning true marks the click as handled.
        return true;
    }
}
