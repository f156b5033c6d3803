/*
 * Turns on power-save mode in the PowerManager shadow before the tour preview opens. The tour
 * switching on then raises a MessageDialog, and the test presses its positive button and checks
 * the settings intent that follows.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.os.PowerManager;

import androidx.appcompat.app.AlertDialog;

import com.evvitra.guide.Host;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ui.dialog.MessageDialog;

/** A tour switched on while battery saver is on warns, and the warning leads to the battery saver settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleMediaPlayer.class)
public class PowerSaveTest {

    @Test
    public void tourOnWithBatterySaverWarnsAndOpensItsSettings() throws Exception {
        // This must be set before the preview is built, because the warning is already showing
        // when the preview returns.
        Shadows.shadowOf((PowerManager) Host.app().getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        TourPreviewActivity preview = DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30);
        // The warning is looked up by the tag "dialog". The cast fails if another fragment type
        // holds that tag.
        MessageDialog warning = (MessageDialog) preview.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) warning.getDialog();
        assertEquals("Battery saver is on", warning.title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work posted by the click has run before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.BATTERY_SAVER_SETTINGS", Host.nextStarted().getAction());
    }
}
