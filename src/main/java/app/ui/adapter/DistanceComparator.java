/*
 * Orders tour highlights by their distance from a fixed location given at construction, nearest
 * first. Both distances are computed by AppUtils.distanceBetween with the same unit argument, so
 * only their order matters.
 */
package app.ui.adapter;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.model.TourHighlightItem;

import java.util.Comparator;

import app.util.AppUtils;

public final class DistanceComparator implements Comparator {
    public final LatLng location;

    public DistanceComparator(LatLng location) {
        this.location = location;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        LatLng latLng = location;
        TourHighlightItem highlightItem1 = (TourHighlightItem) obj;
        TourHighlightItem highlightItem2 = (TourHighlightItem) obj2;
        // Distances are recomputed on every comparison rather than cached.
        double firstDistance = AppUtils.distanceBetween(latLng, highlightItem1.getLocation().getLatLng(), 0);
        // Double.compare keeps distances that differ by less than one unit distinct, for
        // example 0.4 and 0.9.
        return Double.compare(firstDistance, AppUtils.distanceBetween(latLng, highlightItem2.getLocation().getLatLng(), 0));
    }
}
