package app.activity.tourmap;

/**
 * Marker click listener for the tour map.
 */
public final class MarkerClickListener implements d.j.b.c.k.b.b_2 {

    // Singleton instance
    public static final MarkerClickListener INSTANCE = new MarkerClickListener();

    @Override
    public final boolean a(d.j.b.c.k.h.b mapMarkerWrapper) {
        // The click is always consumed, so the map's default click handling never runs.
        mapMarkerWrapper.b();
        // Returning true marks the click as handled.
        return true;
    }
}
