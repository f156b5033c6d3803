/*
 * A single shared instance, holding no state, replays any player it is attached to from position 0
 * whenever the track finishes.
 */
package app.core.guide.ui.onboarding.support;

import android.media.MediaPlayer;

/**
 * Shared stateless listener that loops the welcome music: when the track ends it starts again from the beginning.
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final MusicCompletionListener INSTANCE = new MusicCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The player is rewound first and started second, so the replay begins at the top of the
        // track.
        player.seekTo(0);
        player.start();
    }
}
