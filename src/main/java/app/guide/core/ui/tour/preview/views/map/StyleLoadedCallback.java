/*
 * Bridges the map's style-loaded event to StyleReadyRunnable, so a freshly loaded style and one
 * that was already loaded take the same setup path.
 */
package app.guide.core.ui.tour.preview.views.map;

import androidx.annotation.NonNull;

import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * Told when the tour map's style has loaded; then sets the map up as for a style that was already there.
 */
public final class StyleLoadedCallback implements Style.OnStyleLoaded {
    public final MapBoxFragment fragment;

    public StyleLoadedCallback(MapBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStyleLoaded(@NonNull Style style) {
        // The runnable is run directly on the callback's thread, not posted.
        new StyleReadyRunnable(fragment, style).run();
    }
}
