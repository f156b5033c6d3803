/*
 * Base for tour screens that need location: these screens always ask to follow the location, and a
 * preview intent is opened after the current tour id is filled in.
 */
package app.base;

import android.content.Intent;

/**
 * Activity base for tour screens that open the tour preview once a location fix is known; the fix
 * itself is the shared BaseActivity2.lastLocation.
 */
public abstract class BaseLocationActivity<P extends BasePresenter> extends BaseActivity2<P> {

    /** These screens wait for a fix (startLocationUpdates), so they follow the location. */
    @Override
    public boolean isLocationRequired() {
        return true;
    }

    /**
     * Opens the preview described by the intent for the current tour. Callers check lastLocation
     * first; the preview reads the same shared fix.
     */
    public void startPreviewWithLocation(Intent intent) {
        // An id the caller already put in wins; only a missing id is filled from currentTourId.
        if (!intent.hasExtra("com.evvitra.guide.extra.tour.id")) {
            intent.putExtra("com.evvitra.guide.extra.tour.id", currentTourId);
        }
        startActivity(intent);
    }
}
