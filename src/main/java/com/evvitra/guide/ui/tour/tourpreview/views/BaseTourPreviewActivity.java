/*
 * Shared base for tour preview screens that drives the bottom audio bar from playback service
 * callbacks. onCreate decides once whether the tour runs for real, and that flag is copied into
 * the bar on every state update. When downloaded audio is prepared, the bar is shown and a
 * one-second progress timer starts. Seeking and play toggling go through the playback service, and
 * errors and audio changes are handled by runnables posted on the activity's handler.
 * refreshAudioBar re-syncs the bar's tour switch and play state from stored preferences and the
 * service, and it runs on resume and on each playback state change.
 */
package com.evvitra.guide.ui.tour.tourpreview.views;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MapBoundingBox;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.view.AudioBarView;

import app.base.BasePresenter;
import app.tour.base.BaseActivity;
import app.tour.preview.view.AudioErrorRunnable;
import app.tour.preview.view.BaseProgressTimerTask;
import app.tour.preview.view.ResetAudioBarRunnable;

import java.util.Timer;

public abstract class BaseTourPreviewActivity<T extends BasePresenter> extends BaseActivity<T> implements AudioBarView.Listener {

    @BindView(R.id.audioBar) public AudioBarView audioBar;
    /**
     * Set in onPause and cleared in onResume, so it tracks whether this screen is in the
     * foreground; it is separate from the service's own paused flag.
     */
    public boolean paused;
    /**
     * The direction of the tour shown; 0 until one is chosen.
     */
    public int directionId;
    /**
     * True when the tour can run for real here (purchased and downloaded): the offline map and the
     * tour switch are used; otherwise the screen is a preview.
     */
    public boolean isVirtual;
    /**
     * Last audio reported as prepared from a downloaded source; audio from any other source never
     * replaces it.
     */
    public PlaybackService.Audio currentAudio;

    public Timer progressTimer;
    /**
     * Created with the activity, so posted runnables run on the looper of the thread that built
     * it, which for an activity is the main thread.
     */
    public final Handler handler = new Handler();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs all three: a tour, a purchase and a downloaded copy; a missing tour yields false
        // instead of an exception.
        isVirtual = tour != null && tour.isPurchased() && prefs.isTourDownloaded(tour.getId());
    }

    /**
     * True when the location lies inside the tour's bounding box; false without a location or box.
     */
    public boolean isWithinTour(TourButton tour, Location location) {
        if (tour == null || location == null || tour.getTourBoundingBox() == null) {
            return false;
        }
        final MapBoundingBox box = tour.getTourBoundingBox();
        // Top-left holds the highest latitude and lowest longitude, and points on an edge count as
        // inside. Example: with top-left at (20.0, -157.0) and bottom-right at (19.0, -155.0), a
        // location at 19.5, -156.0 passes all four bounds and returns true, while a latitude of
        // 20.1 fails the first test.
        return location.getLatitude() <= box.getTopLeft().getLat()
                && location.getLatitude() >= box.getBottomRight().getLat()
                && location.getLongitude() >= box.getTopLeft().getLng()
                && location.getLongitude() <= box.getBottomRight().getLng();
    }

    @Override public void onAudioPrepared(PlaybackService.Audio audio) {
        // Only downloaded audio updates the bar; audio from any other source leaves it unchanged.
        if (audio.getSource() == PlaybackService.AudioSource.DOWNLOADED) {
            new Handler().post(this::updateAudioBar);
            currentAudio = audio;
            audioBar.setVisibility(View.VISIBLE);
            audioBar.setDuration(playbackService.getDuration());
            final AudioBarView.State state = AudioBarView.State.PLAY;
            audioBar.state = state;
            audioBar.tourEnabled = isVirtual;
            audioBar.updateState(state);
            audioBar.setPlaying(audio.isPlayImmediately());
            progressTimer = new Timer();
            // Fires at once, then every 1000 ms on the timer's own background thread; the task
            // receives this activity so it can update progress.
            progressTimer.schedule(new BaseProgressTimerTask(this), 0L, 1000L);
        }
    }

    @Override public void onStartChanged(boolean started) {

    }

    @Override public void onHeightChanged(int height) {

    }

    @Override public void onSeekTo(int progress) {
        // Seeks only while the service is present, bound and active; otherwise the request is
        // dropped.
        if (playbackService != null && bound && playbackService.isActive()) {
            playbackService.mediaPlayer.seekTo(progress);
        }
    }

    @Override public void onSourceSet() {
        // Marks the bar as preparing between source assignment and onAudioPrepared, which later
        // switches it to PLAY.
        final AudioBarView.State state = AudioBarView.State.PREPARING;
        audioBar.state = state;
        audioBar.tourEnabled = isVirtual;
        audioBar.updateState(state);
    }

    @Override public void onAudioChanged(PlaybackService.Audio audio) {
        super.onAudioChanged(audio);
        // The reset is posted, so it runs after this callback and the base class handling have
        // returned.
        handler.post(new ResetAudioBarRunnable(this));
    }

    public void refreshAudioBar() {
        if (tour == null) {
            return;
        }

        audioBar.tourEnabled = isVirtual;
        audioBar.updateState(audioBar.state);
        final ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
        // The switch is on only when the stored active tour is this tour and is marked active; any
        // other stored tour turns it off.
        if (activeTour.getTourId() == tour.getId()) {
            audioBar.setTourSwitchOn(activeTour.isActive());
        } else {
            audioBar.setTourSwitchOn(false);
        }

        // Without a service reference the play state on the bar is left as it was.
        if (playbackService != null) {
            audioBar.setPlaying(!playbackService.paused);
        }
    }

    @Override public void onTourSwitched(boolean state) {

    }

    @Override public void onPlaybackStateChanged(boolean playing) {
        refreshAudioBar();
    }

    @Override public void onError() {
        handler.post(new AudioErrorRunnable(this));
    }

    @Override public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override public void onResume() {
        super.onResume();
        paused = false;
        refreshAudioBar();
    }

    @Override public void onPlayPressed() {
        // Toggling is handed to the service through a start intent that carries the current
        // playback extra.
        startService(PlaybackService.createIntent(this, "playback.service.action.TOGGLE_PLAY", getPlaybackExtra()));
    }
}
