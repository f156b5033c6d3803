/*
 * Checks a highlight's map for both kinds of tour. For the owned tour, the map action opens a
 * Mapbox screen: the test grabs the map from getMapAsync, waits for a marker and for the camera to
 * centre on it, then taps the marker. For tour 102, which the user does not own, a Google Maps
 * screen is opened instead. The test reads that screen's googleMap and mapFragment fields
 * directly, checks the marker and camera, and taps the marker too. In both cases the tap must fill
 * the itemTitle view of the info window with the marker's title.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A highlight's map: centred on its marker, and a tap on the marker opens the info window with its title. */
@RunWith(RobolectricTestRunner.class)
public class TourMapTest {

    @Test
    public void openMapAndTapMarker() throws Exception {
        OwnedTour.openHighlight(OwnedTour.start()).findViewById(R.id.llMap).performClick();
        // The map intent is the next one queued, so it is parceled and started directly rather
        // than through open.
        MapView mapView = Host.start(OwnedTour.parceled(Host.nextStarted())).findViewById(R.id.view_group_map);
        // The array receives the map from the async callback.
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        // The map and its markers arrive through looper work, so the test waits for both.
        OwnedTour.await(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Paia Fish Market", marker.getTitle());
        OwnedTour.await(() -> marker.getPosition().equals(map[0].getCameraPosition().target)); // the map centres on it

        map[0].performMarkerClick(marker);
        // The info window is inside the map view and shows the marker's title.
        assertEquals("Paia Fish Market", ((TextView) mapView.findViewById(R.id.itemTitle)).getText().toString());
    }

    /** A tour not bought: the highlight's map is Google's, with its marker; a tap opens the marker's info window. */
    @Test
    public void tourNotBoughtMapShowsMarker() throws Exception {
        // Tour 102 is not owned, so its highlight's map action opens a different screen.
        OwnedTour.openHighlight(OwnedTour.start(), 102, 0).findViewById(R.id.llMap).performClick();
        com.evvitra.guide.activity.tourmenu.TourMapActivity screen = OwnedTour.open(com.evvitra.guide.activity.tourmenu.TourMapActivity.class);
        // The test waits until the screen has its map and a marker on it.
        OwnedTour.await(() -> screen.googleMap != null && !screen.googleMap.getMarkers().isEmpty());
        com.google.android.gms.maps.model.Marker marker = screen.googleMap.getMarkers().get(0);
        assertEquals(screen.getTitle().toString(), marker.getTitle());
        // Unlike the Mapbox case, the camera is checked at once, so the centring must already have
        // happened by the time the marker exists.
        assertEquals(marker.getPosition(), screen.googleMap.getCameraPosition().target);

        screen.googleMap.performMarkerClick(marker);
        // The info window is found in the map fragment's view, which requireView expects to exist.
        assertEquals(marker.getTitle(), ((TextView) screen.mapFragment.requireView().findViewById(R.id.itemTitle)).getText().toString());
    }
}
