/*
 * One shared, stateless instance loops any player it is set on: when playback ends, it seeks back
 * to the start and plays again.
 */
package app.core.guide.ui.onboarding.presenter;

import android.media.MediaPlayer;

/**
 * Shared stateless listener that loops the welcome video: when it ends it starts again from the beginning.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final VideoCompletionListener INSTANCE = new VideoCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The seek comes before start, so playback resumes from 0 ms rather than from the end.
        player.seekTo(0);
        player.start();
    }
}
