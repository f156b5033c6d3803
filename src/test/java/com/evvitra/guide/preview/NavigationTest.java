/*
 * Drives the start-point flow from the directions screen through the overlay permission and the
 * navigation explainer, and ends at the intent that leaves the app. Each screen is taken from
 * Host's queue of started intents, checked and launched, so every step relies on the click before
 * it having queued exactly that screen. After the explainer opens, started services are drained
 * from the shadow application to find the tracking start. The test then reads the last two started
 * activities in a fixed order.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.service.LocationAwareService;
import com.evvitra.guide.ui.googlenavigation.views.DrawOverlaySettingActivity;
import com.evvitra.guide.ui.googlenavigation.views.ExplainerActivity;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** "Take me there" from a start point's directions: the overlay permission, the navigation explainer, then Google Maps with the tour tracking the navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleMediaPlayer.class)
public class NavigationTest {

    /**
     * Pops the next intent Host recorded, fails unless it targets the expected class, and launches
     * it. If nothing was queued, getComponent fails on null before the assertion runs.
     */
    private static Activity open(Class<?> expected) {
        Intent intent = Host.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Host.start(intent);
    }

    @Test
    public void takeMeThereAsksForOverlayExplainsAndHandsTheRouteToMaps() throws Exception {
        // Sets up downloaded tour 101 and opens its preview at a point inside the tour area. It
        // then runs the tutorial to the start-points list and taps row 0, the tour's one
        // direction.
        DownloadedTour.startPoints(DownloadedTour.tutorial(DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30)))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity directions = Host.follow();
        directions.findViewById(R.id.btnTakeMeThere).performClick();
        Activity overlay = open(DrawOverlaySettingActivity.class);
        overlay.findViewById(R.id.btnAllow).performClick();
        Intent ask = Host.nextStarted();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.getAction());
        // The user allows drawing over other apps in Android's settings.
        ShadowSettings.setCanDrawOverlays(true);
        // Permission is granted in the shadow before the result is delivered, so whatever the
        // overlay screen checks on return already sees it allowed.
        Shadows.shadowOf(overlay).receiveResult(ask, Activity.RESULT_OK, null);

        Activity explainer = open(ExplainerActivity.class);
        // The last start of the tracking, after the one the tour switch made in the preview.
        Intent tracking = null;
        // Services started without an explicit component are skipped before the class name check.
        // The whole queue is consumed.
        for (Intent i; (i = Shadows.shadowOf(Host.app()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && LocationAwareService.class.getName().equals(i.getComponent().getClassName())) tracking = i;
        }
        // Tracking runs in navigation mode for direction 1101, the one chosen from the
        // start-points list.
        assertTrue(tracking.getBooleanExtra("com.evvitra.guide.extra.navigation.flow", false));
        assertEquals(1101, tracking.getIntExtra("com.evvitra.guide.extra.direction.id", 0));

        explainer.findViewById(R.id.btnGotIt).performClick();
        // Maps on top with the route to the start point, and the preview under it (the newest start comes first).
        Intent maps = Host.nextStarted();
        Intent preview = Host.nextStarted();
        assertEquals(TourPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("extra.is.google.navigation.flow", false));
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // The destination is the start point written to six decimals, with driving mode. It is not
        // the preview's location, 20.80,-156.30.
        assertEquals("google.navigation:q=20.889300,-156.472900&mode=d", maps.getData().toString());
    }
}
