/*
 * Walks a downloaded tour from its menu's start button through the location permission screen, a
 * refusal while GPS is off, and the disclaimer, into the tour preview. Each screen the app starts
 * is taken with forResult and driven by clicks. returnResult then hands its result back to the
 * menu, because the test delivers activity results between screens itself. GPS is toggled on the
 * menu's own LocationManager between two presses of the same button, so one entry point is shown
 * blocked and then passing.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.TextView;

import com.evvitra.guide.Host;
import com.evvitra.guide.activity.DisclaimerActivity;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.locationpermission.LocationPermissionActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Start on a downloaded tour: location permission, the GPS check, the disclaimer, then the tour preview on the first fix. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = IdleMediaPlayer.class)
public class StartTourTest {

    /** Opens the screen the app started, which must be the expected one. */
    private static Activity forResult(Class<?> expected) {
        // Host.nextStarted returns null when nothing was started. In that case the call below
        // fails on getComponent, not on the assertion.
        Intent intent = Host.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Host.start(intent);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity caller, Activity called) {
        ShadowActivity shadow = Shadows.shadowOf(called);
        // The called screen must have finished itself. Its result code and data are then read from
        // its shadow and delivered with its own intent as the request.
        assertTrue(called.isFinishing());
        Shadows.shadowOf(caller).receiveResult(called.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Idling lets the caller's response to the result run before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startGoesThroughPermissionGpsAndDisclaimerIntoPreview() throws Exception {
        TourMenuActivity menu = DownloadedTour.menu(DownloadedTour.start(101));
        // Robolectric keeps provider state per LocationManager instance: switch GPS off where the screen looks.
        LocationManager menuLocation = (LocationManager) menu.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(menuLocation).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        menu.findViewById(R.id.rlDownloadTour).performClick();
        Activity permission = forResult(LocationPermissionActivity.class);
        permission.findViewById(R.id.btnAllowLocation).performClick();
        // The user allows it in Android's dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Host.nextStarted().getAction());
        // The shadow records the screen's requestPermissions call, so its request code and
        // permission list can be replayed as if the system answered.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(permission).getLastRequestedPermission();
        Shadows.shadowOf(Host.app()).grantPermissions(request.requestedPermissions);
        // grantResults is matched to requestedPermissions by position. Two PERMISSION_GRANTED
        // entries are given for the two permissions the test expects.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        returnResult(menu, permission);

        // GPS is off: the app asks to turn location on and goes no further.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Host.nextStarted());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog and turning GPS on only change state. The second press of the same
        // button is what makes the menu check again.
        Shadows.shadowOf(menuLocation).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        menu.findViewById(R.id.rlDownloadTour).performClick();
        // Permission is already granted, so the disclaimer comes next and the permission screen is
        // not shown again.
        Activity disclaimer = forResult(DisclaimerActivity.class);
        disclaimer.findViewById(R.id.btnAccept).performClick();
        returnResult(menu, disclaimer);

        // The preview waits for the first fix.
        assertNull(Host.nextStarted());
        // The fix at the tour's start point, with 5 m accuracy, is what lets the preview open.
        DownloadedTour.locate(20.8893, -156.4729, 5);
        Activity preview = forResult(TourPreviewActivity.class);
        assertEquals("Road to Hana", ((TextView) preview.findViewById(R.id.tvTourName)).getText().toString());
    }
}
