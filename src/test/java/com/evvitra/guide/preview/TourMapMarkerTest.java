/*
 * Checks the tour preview's Mapbox map and its location-permission notice. The map arrives through
 * a callback, so the first test stores it in a one-element array and polls until markers exist.
 * The second test drains earlier started intents before showing the notice, so the settings intent
 * it checks is the next one.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourLocationInterface;
import com.evvitra.guide.model.map.HighlightMapMarker;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tour's map: a tap on a stop's marker opens its info window, and a tap on the window opens the stop. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = IdleMediaPlayer.class)
public class TourMapMarkerTest {

    @Test
    public void tapStopMarkerThenItsWindowOpensTheStop() throws Exception {
        MapView mapView = DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30).findViewById(R.id.view_group_map);
        // A one-element array lets the lambda hand the map out, since a local captured by a lambda
        // must be effectively final.
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        DownloadedTour.await(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        // Index 1 is the marker the test expects for stop 11002. The cast fails if it is not a
        // HighlightMapMarker.
        HighlightMapMarker stop = (HighlightMapMarker) map[0].getMarkers().get(1);

        map[0].performMarkerClick(stop);
        assertEquals("1. Paia Town", ((TextView) mapView.findViewById(R.id.itemTitle)).getText().toString());
        mapView.findViewById(R.id.windowBody).performClick();
        Intent opened = Host.nextStarted();
        while (!TourLocationActivity.class.getName().equals(opened.getComponent().getClassName())) opened = Host.nextStarted();
        assertEquals(11002, ((TourLocationInterface) opened.getSerializableExtra("com.evvitra.guide.activity.tour.location.interface.extra")).getId());
    }

    @Test
    public void theLocationNoticesSettingsButtonOpensTheAppsSettings() throws Exception {
        com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity preview = DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30);
        // Empties the started-intent queue, so the next read sees only what the settings button
        // starts.
        while (Host.nextStarted() != null) { }
        preview.showLocationPermissionDialog();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The Settings choice is the dialog's negative button.
        android.widget.Button settings = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Settings", settings.getText().toString());
        settings.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Host.nextStarted().getAction());
    }
}
