/*
 * Orders TourLocation objects by the distance recorded for each in the service's
 * trackInfoByLocation map, nearest first. Both locations need an entry there, or the lookup
 * dereferences null.
 */
package app.sync;

import com.evvitra.guide.model.LocationTrackInfo;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.service.LocationAwareService;

import java.util.Comparator;

public final class LocationDistanceComparator implements Comparator {
    public final LocationAwareService service;

    public LocationDistanceComparator(LocationAwareService locationAwareService) {
        this.service = locationAwareService;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        LocationAwareService locationAwareService = this.service;
        // The float difference is cast to int and truncated toward zero, so distances 12.9 and
        // 12.2 give 0 and compare as equal.
        return (int) (((LocationTrackInfo) locationAwareService.trackInfoByLocation.get((TourLocation) obj)).getDistance() - ((LocationTrackInfo) locationAwareService.trackInfoByLocation.get((TourLocation) obj2)).getDistance());
    }
}
