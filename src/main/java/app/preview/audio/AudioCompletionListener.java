/*
 * When a preview's MediaPlayer finishes, sets that preview's audio status back to 0. It then has
 * the view refresh the group that was playing and clears the presenter's playing index.
 */
package app.preview.audio;

import android.media.MediaPlayer;

import com.evvitra.guide.model.PreviewAudio;

import app.tour.stops.StopListView;
import kotlin.jvm.internal.Intrinsics;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewAudioPresenter presenter;
    public final PreviewAudio audio;

    public AudioCompletionListener(PreviewAudioPresenter presenter, PreviewAudio previewAudio) {
        this.presenter = presenter;
        this.audio = previewAudio;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.audio.setStatus(0);
        StopListView view = this.presenter.view;
        Intrinsics.checkNotNull(view);
        // The index is read before it is set to -1, so the finished item's row is the one that
        // gets refreshed.
        view.selectGroup(this.presenter.currentPlayingAudio);
        this.presenter.currentPlayingAudio = -1;
    }
}
