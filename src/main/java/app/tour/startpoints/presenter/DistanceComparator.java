/*
 * Orders StartPointInfo entries by ascending distance in meters through one shared instance; any
 * other argument type fails the cast with ClassCastException.
 */
package app.tour.startpoints.presenter;

import com.evvitra.guide.model.StartPointInfo;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public static final DistanceComparator DISTANCE_ORDER = new DistanceComparator();

    public final int compare(Object obj, Object obj2) {
        StartPointInfo startPointInfo = (StartPointInfo) obj;
        StartPointInfo p2 = (StartPointInfo) obj2;
        return Double.compare(startPointInfo.getDistanceInMeters(), p2.getDistanceInMeters());
    }
}
