/*
 * Turns on the user-location display of the tour map once its style is ready, whether called from
 * StyleLoadedCallback or run directly for a style that already existed. It checks in order that
 * the fragment still has a context and the style is fully loaded, then that fine or coarse
 * location was granted, and only then activates and enables the location component with that
 * context and this style.
 */
package app.guide.core.ui.tour.preview.views.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * Runs once the tour map's style is ready: shows the user's own position on it when location access is granted.
 */
public final class StyleReadyRunnable implements Runnable {
    public final MapBoxFragment fragment;
    public final Style style;

    public StyleReadyRunnable(MapBoxFragment fragment, Style style) {
        this.fragment = fragment;
        this.style = style;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        // A fragment already detached, or a style replaced meanwhile, gets nothing.
        if (context == null || !style.isFullyLoaded()) {
            return;
        }
        // Either precise or approximate access is enough; it stops here only when both are
        // refused.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationComponent locationComponent = fragment.getMapboxMap().getLocationComponent();
        // The component is activated against this exact style before it is enabled, which is why
        // the style had to be fully loaded.
        locationComponent.activateLocationComponent(
                LocationComponentActivationOptions.builder(context, style).build());
        locationComponent.setLocationComponentEnabled(true);
    }
}
