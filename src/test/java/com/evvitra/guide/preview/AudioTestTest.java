/*
 * Runs the resume path from the home screen through the speaker test to the tour preview.
 * IdleMediaPlayer is installed as the MediaPlayer shadow, so a duration read before a source is
 * set returns 0.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.audiotest.views.AudioTestActivity;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Resuming the last tour from the home screen runs the speaker test first; "heard it" goes on to the tour preview. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleMediaPlayer.class)
public class AudioTestTest {

    @Test
    public void resumeRunsTheSpeakerTestThenOpensThePreview() throws Exception {
        // Sets up tour 101 as downloaded and walks it once to the preview at the given point,
        // which makes it the tour last on.
        DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30);
        // The app is opened again later: the tour last on offers Resume.
        Host.launch();
        Activity main = Host.follow();
        // tvPrice is the row's action label, which reads Resume here.
        View resume = DownloadedTour.row(main).findViewById(R.id.tvPrice);
        assertEquals("Resume", ((android.widget.TextView) resume).getText().toString());
        resume.performClick();
        Activity test = Host.follow();
        assertTrue(test instanceof AudioTestActivity);

        View heard = test.findViewById(R.id.btnTestHeard);
        // The heard button stays disabled until the test sound has been played.
        assertFalse(heard.isEnabled());
        // The bundled test sound as the media player finds it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        test.findViewById(R.id.btnPlayTest).performClick();
        // Idling runs the player's queued callbacks so the button state updates.
        ShadowLooper.idleMainLooper();
        assertTrue(heard.isEnabled());
        heard.performClick();
        Intent preview = Host.nextStarted();
        assertEquals(TourPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(101, preview.getIntExtra("com.evvitra.guide.extra.tour.id", 0));
    }
}
