package com.evvitra.guide.ui.tour.tourpreview.views;

import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.view.AudioBarView;

import app.base.BasePresenter;
import app.tour.base.BaseActivity;
import app.tour.preview.view.AudioErrorRunnable;
import app.tour.preview.view.BaseProgressTimerTask;
import app.tour.preview.view.ResetAudioBarRunnable;

import java.util.Timer;

/**
 * Base for tour preview screens that drive the shared audio bar from playback service callbacks;
 * subclasses supply the presenter type.
 */
public abstract class BaseTourPreviewActivity<T extends BasePresenter> extends BaseActivity<T> implements AudioBarView.Listener {

    @BindView public AudioBarView audioBar;
    public boolean paused;

    public Timer progressTimer;
    public final Handler handler = new Handler();

    @Override public void onAudioChanged(PlaybackService.Audio audio) {
        // Only downloaded audio shows the bar and starts the progress timer; other sources are
        // ignored here.
        if (audio.getSource() == PlaybackService.AudioSource.DOWNLOADED) {
            new Handler().post(this::updateLayout);
            currentAudio = audio;
            audioBar.setVisibility(View.VISIBLE);
            audioBar.setDuration(playbackService.getDuration());
            final AudioBarView.State state = AudioBarView.State.PLAY;
            audioBar.state = state;
            audioBar.tourEnabled = tourEnabled;
            audioBar.applyState(state);
            audioBar.setPlaying(audio.isPlayImmediately());
            // A new timer is created on every downloaded audio change, ticking once per second
            // from zero delay; earlier timers are not cancelled in this method.
            progressTimer = new Timer();
            progressTimer.schedule(new BaseProgressTimerTask(this), 0L, 1000L);
        }
    }

    @Override public void onStartChanged(boolean started) {

    }

    @Override public void onHeightChanged(int height) {

    }

    @Override public void onSeekTo(int progress) {
        // Seeking needs a bound, active service; otherwise the request is dropped.
        if (playbackService != null && serviceBound && playbackService.isActive()) {
            playbackService.player.seekTo(progress);
        }
    }

    @Override public void onAudioPreparing() {
        final AudioBarView.State state = AudioBarView.State.PREPARING;
        audioBar.state = state;
        audioBar.tourEnabled = tourEnabled;
        audioBar.applyState(state);
    }

    @Override public void onAudioUpdated(PlaybackService.Audio audio) {
        super.onAudioUpdated(audio);
        // Posted to the main thread so the bar reset runs after the update callback returns.
        handler.post(new ResetAudioBarRunnable(this));
    }

    /**
     * Re-applies the bar's current state and syncs the tour switch and play button; does nothing
     * until a tour is loaded.
     */
    public void refreshAudioBar() {
        if (mTour == null) {
            return;
        }

        audioBar.tourEnabled = tourEnabled;
        audioBar.applyState(audioBar.state);
        final ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
        // The switch is on only when the saved current tour is this tour and is active.
        if (activeTour.getTourId() == mTour.getId()) {
            audioBar.setTourSwitchOn(activeTour.isActive());
        } else {
            audioBar.setTourSwitchOn(false);
        }

        // Play state is left untouched if the service is not yet available.
        if (playbackService != null) {
            audioBar.setPlaying(!playbackService.paused);
        }
    }

    @Override public void onTourSwitched(boolean state) {

    }

    @Override public void onPlayStateChanged(boolean playing) {
        refreshAudioBar();
    }

    @Override public void onError() {
        handler.post(new AudioErrorRunnable(this));
    }

    @Override public void onPause() {
        super.onPause();
        // Tracks foreground state for code that must not touch the UI while paused.
        paused = true;
    }

    @Override public void onResume() {
        super.onResume();
        paused = false;
        // Playback may have changed while paused, so the bar is resynced on return.
        refreshAudioBar();
    }

    @Override public void onPlayPressed() {
        // The service toggles between play and pause itself; the activity only sends the action.
        startService(PlaybackService.createIntent(this, "playback.service.action.TOGGLE_PLAY", getTourName()));
    }
}
