/*
 * Starts LocationAwareService the way the tour switch does, feeds it location fixes, and reads
 * which stop's audio it hands to PlaybackService. tracking drains started services until the
 * tracking start appears, then runs that start by hand, since Robolectric only records services
 * started through the app. played drains later starts up to a PlaybackService start and reads its
 * serialized Audio. Each call therefore consumes what the preceding fix produced.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.service.LocationAwareService;
import com.evvitra.guide.service.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rule that picks which stop's audio a location fix plays. */
@RunWith(RobolectricTestRunner.class)
public class StopRuleTest {

    /** Starts the app with the tour redeemed and downloaded, then the tour's location tracking as the tour switch does, with location allowed and GPS on. */
    private static void tracking(int tourId, int directionId) throws Exception {
        DownloadedTour.start(tourId);
        Shadows.shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This only queues a service start. The loop below picks that start out of everything the
        // app started.
        App.getApp().startLocationTracking(App.getAppContent().getTour(tourId), directionId, false);
        Intent start = Shadows.shadowOf(Host.app()).getNextStartedService();
        // Entries without a component are skipped. If the tracking start never appears,
        // getNextStartedService returns null and the loop fails on it.
        while (start.getComponent() == null || !LocationAwareService.class.getName().equals(start.getComponent().getClassName())) {
            start = Shadows.shadowOf(Host.app()).getNextStartedService();
        }
        // Runs the service's create and start command directly with the captured intent and start
        // id 1.
        Robolectric.buildService(LocationAwareService.class, start).create().startCommand(0, 1);
    }

    /** The audio the service asked PlaybackService to play, or null. */
    private static PlaybackService.Audio played() {
        Intent i = Shadows.shadowOf(Host.app()).getNextStartedService();
        while (i != null && (i.getComponent() == null || !PlaybackService.class.getName().equals(i.getComponent().getClassName()))) {
            i = Shadows.shadowOf(Host.app()).getNextStartedService();
        }
        // A fix that triggers no playback leaves no PlaybackService start, so the queue runs out
        // and null is returned.
        return i == null ? null : (PlaybackService.Audio) i.getSerializableExtra("playback.service.source.audio");
    }

    @Test
    public void startPointPlaysOnceThenStopsInRangePlayOnce() throws Exception {
        tracking(101, 1101);
        DownloadedTour.locate(20.8893, -156.4729, 5);
        // The first fix at the start point plays stop 11001 and marks the start point as reached.
        assertEquals(11001, played().getLocationId());
        assertTrue(Prefs.getPrefs().isTourStartPointArrived());
        DownloadedTour.locate(20.8894, -156.4729, 5);
        // A second fix 0.0001 degrees of latitude away, about 11 m, plays nothing. The start
        // point's audio is not repeated.
        assertNull(played());
        DownloadedTour.locate(20.9114, -156.3805, 5);
        PlaybackService.Audio audio = played();
        assertEquals(11002, audio.getLocationId());
        // bought: the full audio from the downloaded archive
        assertTrue(audio.getUrl(), audio.getUrl().endsWith("tour_101/files/loc11002_full.mp3"));
    }

    @Test
    public void nearestOfOverlappingStopsPlaysFirst() throws Exception {
        // The start point is marked as reached beforehand, as it is after the first arrival in the
        // test above.
        Prefs.getPrefs().setTourStartPointArrived(true);
        tracking(103, 1301);
        // 58 m from 31001 (radius 60) and 37 m from 31003 (radius 40), on the line between them
        double t = 58.0 / 95.0;
        // 95 m is the distance between the two stops, 58 + 37. t = 58/95 ≈ 0.61 places the point
        // that fraction of the way from 31001 toward 31003, and the longitude term is -156.6781 -
        // (-156.6774) rewritten.
        DownloadedTour.locate(20.8717 + t * (20.8711 - 20.8717), -156.6774 + t * (-156.6781 + 156.6774), 10);
        // The fix lies inside both radii. The nearer stop, 31003, is picked even though 31001 has
        // the larger radius.
        assertEquals(31003, played().getLocationId());
    }

    @Test
    public void walkingTourIgnoresFixesLessAccurateThan30m() throws Exception {
        Prefs.getPrefs().setTourStartPointArrived(true);
        tracking(103, 1301);
        // An accuracy of 31 m is just over the limit, so this fix is dropped and nothing plays.
        DownloadedTour.locate(20.8729, -156.6772, 31);
        assertNull(played());
        // At exactly 30 m the fix is accepted, so the limit is inclusive. The point moved 0.0001
        // degrees onto stop 31002.
        DownloadedTour.locate(20.8730, -156.6772, 30);
        assertEquals(31002, played().getLocationId());
    }
}
