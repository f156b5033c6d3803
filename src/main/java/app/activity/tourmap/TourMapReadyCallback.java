package app.activity.tourmap;

import com.evvitra.guide.activity.tourmenu.TourMapActivity;

/**
 * Map-ready callback that passes the map on to
 * {@link TourMapActivity#enableMyLocation}.
 */
public final class TourMapReadyCallback implements d.j.b.c.k.d_2 {

    public final TourMapActivity activity;

    public TourMapReadyCallback(TourMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void Q(d.j.b.c.k.b googleMapWrapper) {
        // Location is enabled as soon as the map is ready, with no marker setup and no permission
        // check here.
        activity.enableMyLocation(googleMapWrapper);
    }
}
