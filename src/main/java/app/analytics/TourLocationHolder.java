/*
 * Immutable event that hands one tour location, possibly null, to subscribers.
 */
package app.analytics;

import com.evvitra.guide.model.TourLocation;

/**
 * Event carrying a tour location.
 */
public class TourLocationHolder {

    public final TourLocation mTourLocation;

    public TourLocationHolder(TourLocation location) {
        this.mTourLocation = location;
    }
}
