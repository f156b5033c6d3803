/*
 * Starts preview playback once MediaPlayer reports it is prepared, passing the PlaybackService to
 * startPlayback so that service can be paused first.
 */
package app.preview.audio;

import android.media.MediaPlayer;

import com.evvitra.guide.service.PlaybackService;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PreviewAudioPresenter presenter;
    public final PlaybackService service;

    public AudioPreparedListener(PreviewAudioPresenter presenter, PlaybackService playbackService) {
        this.presenter = presenter;
        this.service = playbackService;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.presenter.startPlayback(service);
    }
}
