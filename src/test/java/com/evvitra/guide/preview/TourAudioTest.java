/*
 * Follows one PlaybackService through a tour preview's audio bar. A fix at a stop makes tracking
 * start playback, and the same service is then paused from the bar, resumed from the
 * notification's action and stopped by the switch. DownloadedTour.runServices is called after each
 * action with the playback service and the tracking service it returned the first time, so every
 * step acts on the same instances.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.evvitra.guide.Host;
import com.evvitra.guide.service.LocationAwareService;
import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;
import com.evvitra.guide.view.AudioBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The tour switch on: reaching a stop plays its audio in the mini player, which pauses, resumes from the notification and stops with the tour. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = IdleMediaPlayer.class)
public class TourAudioTest {

    @Test
    public void tourOnPlaysTheStopReachedInTheMiniPlayer() throws Exception {
        // Inside the tour area, away from its stops.
        TourPreviewActivity preview = DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30);
        PlaybackService playback = preview.playbackService;
        AudioBarView bar = preview.audioBar;
        assertEquals(View.VISIBLE, bar.startTourSwitch.getVisibility());
        assertTrue(bar.startTourSwitch.isChecked());
        // No tracking instance exists yet, so null is passed. The call returns the tracking
        // service the switch started, and later fixes reach only that instance.
        LocationAwareService tracking = DownloadedTour.runServices(playback, null);
        assertNotNull(tracking);

        DownloadedTour.locate(20.9114, -156.3805, 5);
        DownloadedTour.runServices(playback, tracking);
        // The title is captured now, so the await below can compare it with the bar's text once
        // the UI has caught up.
        String title = playback.audio.getTitle();
        assertEquals(11002, playback.audio.getLocationId());
        DownloadedTour.await(() -> title.equals(bar.audioText.getText().toString()));
        assertEquals(View.VISIBLE, bar.mediaInfoHolder.getVisibility());
        assertTrue(playback.isPlaying());
        // A checkpoint stop: the server records it for the tour.
        DownloadedTour.await(() -> Host.server().checkpoints().stream().anyMatch(c -> c.tourId == 101 && c.locationId == 11002));

        bar.playButton.performClick();
        DownloadedTour.runServices(playback, tracking);
        assertTrue(playback.isPaused());
        assertTrue(bar.playButton.isSelected());

        // Play from the notification's controls.
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 3101. Its first action's PendingIntent is unwrapped
        // to the intent it holds, which is passed straight to onStartCommand with start id 1.
        Notification shown = Shadows.shadowOf(notifications).getNotification(3101);
        playback.onStartCommand(Shadows.shadowOf(shown.actions[0].actionIntent).getSavedIntent(), 0, 1);
        assertTrue(playback.isPlaying());

        // Switching the tour off stops the audio and the location tracking.
        bar.startTourSwitch.performClick();
        DownloadedTour.runServices(playback, tracking);
        assertFalse(playback.isActive());
        java.util.List<String> stopped = new java.util.ArrayList<>();
        // Drains every recorded stopService call. The tracking service must be among them,
        // whatever else was stopped.
        for (android.content.Intent i; (i = Shadows.shadowOf(Host.app()).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.toString(), stopped.contains(LocationAwareService.class.getName()));
    }
}
