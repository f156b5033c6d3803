/*
 * Shared singleton prepared-callback: pauses a prepared MediaPlayer if it is already playing, then
 * always starts playback.
 */
package app.login;

import android.media.MediaPlayer;

public final class AutoPlayOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final AutoPlayOnPreparedListener INSTANCE = new AutoPlayOnPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (player.isPlaying()) {
            player.pause();
        }
        player.start();
    }
}
