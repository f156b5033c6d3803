/*
 * Plays one tour audio track at a time through a single MediaPlayer and shows it as a foreground
 * media notification. Intents handled in onStartCommand and direct calls through the binder both
 * drive the same shared state: the current Audio, paused, preparing and resumeOnFocus. prepare
 * requests audio focus, resets the player, sets an asset or file data source and starts
 * asynchronous preparation. onPrepared then seeks to the saved position, starts playback if asked,
 * and posts the notification. Changes are reported to one PlaybackListener and as ViewStateHolder
 * events on the EventBus, while audio-focus callbacks pause playback and later resume it.
 */
package com.evvitra.guide.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import app.common.TroubleshootingLog;
import app.analytics.EventBus;
import app.analytics.Placeholder;
import app.analytics.Spacer;
import app.analytics.ViewStateHolder;
import app.analytics.event2.ProgressValue;
import app.common2.FileLogger;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import androidx.core.app.NotificationCompat;
import com.squareup.otto.Subscribe;

/**
 * The same instance is set as the player's prepared and completion listener in onCreate and is
 * passed to every requestAudioFocus call.
 */
public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    public static final int NO_FLAGS = 0;

    public final IBinder binder = new PlaybackBinder();
    public Audio audio;
    /**
     * Set by pause() or when a track is prepared without autoplay; isActive treats a paused track
     * as an active session even though the player is not playing.
     */
    public boolean paused = false;
    /**
     * Set only when a focus loss pauses a track that was playing, so a later AUDIOFOCUS_GAIN
     * resumes it but never a track the user paused.
     */
    public boolean resumeOnFocus = false;
    /**
     * True from prepare's reset until onPrepared. While it is set, onCompletion is ignored and
     * stopPlayback resets the player instead of stopping it.
     */
    public boolean preparing = false;

    /**
     * Created once in onCreate, reused for every track through reset(), and released in onDestroy.
     */
    public MediaPlayer mediaPlayer = null;
    public AudioManager audioManager;
    /**
     * Holds a single client callback, cleared in onDestroy. ViewStateHolder events from pause,
     * play, completion and stop are posted only while a listener is set.
     */
    public PlaybackListener listener;

    public String tourName;

    public final FileLogger messageLog = new FileLogger();
    /**
     * Receives the lifecycle traces, while messageLog records play, pause and stop of titled
     * tracks.
     */
    public final FileLogger tourLog = new FileLogger(TroubleshootingLog.logFileName);

    /**
     * ASSET tracks are read from app assets through a file descriptor and get no notification.
     * DOWNLOADED tracks are read from a file path.
     */
    public enum AudioSource {
        ASSET,
        DOWNLOADED
    }

    public interface PlaybackListener {
        void onAudioPrepared(Audio audio);

        void onPlaybackStateChanged(boolean playing);

        void onSourceSet();

        void onError();

        void onAudioChanged(Audio audio);
    }

    /**
     * Serializable so it can travel as the "playback.service.source.audio" intent extra read by
     * the PLAY and RESUME actions.
     */
    public static class Audio implements Serializable {
        private final AudioSource source;
        private int locationId;
        private int position;
        /**
         * When false, onPrepared leaves the track paused at its saved position instead of starting
         * it.
         */
        private boolean playImmediately = true;
        /**
         * When a track flagged as last completes, onCompletion moves the rate-popup count from 0
         * to 1.
         */
        private boolean isLastLocation = false;

        private String title;
        private final String url;

        private int tourId;

        /**
         * Leaves title null and tourId and locationId at 0. Use ASSET here to suppress the
         * notification.
         */
        public Audio(AudioSource source, String url) {
            this.source = source;
            this.url = url;
        }

        public Audio(String url, String title, int tourId) {
            this.source = AudioSource.DOWNLOADED;
            this.url = url;
            this.title = title;
            this.tourId = tourId;
        }

        public Audio(String url, String title, int tourId, int locationId) {
            this(url, title, tourId);
            this.locationId = locationId;
        }

        public Audio(String url, String title, int tourId, int locationId, boolean isLastLocation) {
            this(url, title, tourId);
            this.locationId = locationId;
            this.isLastLocation = isLastLocation;
        }

        /**
         * Remembers where playback stopped, so the next prepare of this audio seeks there.
         */
        public static void savePosition(Audio audio, int position) {
            // Position is in milliseconds, because onPrepared passes it to MediaPlayer.seekTo, and
            // it is applied only when greater than 0.
            audio.position = position;
        }

        public int getLocationId() {
            return locationId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public AudioSource getSource() {
            return source;
        }

        public int getTourId() {
            return tourId;
        }

        public boolean isPlayImmediately() {
            return playImmediately;
        }

        public void setPlayImmediately(boolean playImmediately) {
            this.playImmediately = playImmediately;
        }
    }

    /**
     * Hands bound clients the service instance itself, so they can call its methods and set
     * listener directly.
     */
    public class PlaybackBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * Posts through startForeground, so each call also keeps the service in the foreground. It
     * runs after every play, pause and prepare, so the text and the first action follow paused.
     * Asset audio returns early, so those tracks never make the service foreground.
     */
    public final void showNotification(String audioTitle) {
        if (audio.getSource() == AudioSource.ASSET) {
            return;
        }

        PendingIntent preview = null;
        // Only a non-negative tour id gets a tap action that opens the tour preview. The id is
        // passed as an extra.
        if (audio.getTourId() >= 0) {
            Context context = getApplicationContext();
            int tourId = audio.getTourId();
            Intent previewIntent = new Intent(context, TourPreviewActivity.class);
            previewIntent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
            // FLAG_UPDATE_CURRENT makes a later call replace the extras of the existing
            // PendingIntent with the same request code, so the tour id stays current.
            preview = PendingIntent.getActivity(getApplicationContext(), 0, previewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Context applicationContext = getApplicationContext();
        String currentTitle = audioTitle;
        String notificationString = paused ? getString(R.string.paused_text, currentTitle) : getString(R.string.playing_text, currentTitle);

        PendingIntent action;
        Intent actionIntent = new Intent(getApplicationContext(), PlaybackService.class);
        actionIntent.setAction("playback.service.action.TOGGLE_PLAY");
        actionIntent.putExtra("playback.service.source.audio", audio);
        actionIntent.putExtra("tour.name", tourName);

        // play / pause icon drawables
        int actionIcon = paused ? 2131230955 : 2131230954;
        int actionText = paused ? R.string.btnPlay : R.string.btnPause;

        PendingIntent stopAction;
        Intent stopIntent = new Intent(getApplicationContext(), PlaybackService.class);
        stopIntent.setAction("playback.service.action.STOP_FROM_NOTIFICATION");
        stopAction = PendingIntent.getService(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both service PendingIntents use request code 0 but carry different actions, so Android
        // keeps them as separate intents instead of merging them.
        action = PendingIntent.getService(getApplicationContext(), 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // Indices 0 and 1 are the play/pause action and the stop action, in the order they are
        // added below.
        mediaStyle.setShowActionsInCompactView(0, 1);

        String CHANNEL_ID = "play_sound";

        // Notification channels exist only from API 26. Creating a channel with an existing id
        // does not add a second one, so repeating it on every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, "Play Sound Channel",
                    NotificationManager.IMPORTANCE_LOW);
            final NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_bar_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(tourName);
        builder.setContentText(notificationString);
        builder.setStyle(mediaStyle);
        builder.addAction(actionIcon, applicationContext.getString(actionText), action);
        // stop icon drawable
        builder.addAction(2131230956, applicationContext.getString(R.string.btnStop), stopAction);
        if (preview != null) {
            builder.setContentIntent(preview);
        }

        // The fixed id makes each call replace the previous notification rather than add another.
        startForeground(3101, builder.build());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "playback.service.action.TOGGLE_PLAY":
                    // Decides by the paused flag, not by querying the player.
                    if (paused) {
                        play();
                    } else {
                        pause();
                    }
                    break;
                case "playback.service.action.PLAY":
                    // Replaces the current track and tour name. If the audio extra is missing, the
                    // service stops.
                    audio = (Audio) intent.getSerializableExtra("playback.service.source.audio");
                    tourName = intent.getStringExtra("tour.name");
                    if (audio != null) {
                        prepare();
                    } else {
                        stopSelf();
                    }
                    break;
                case "playback.service.action.RESUME":
                    audio = (Audio) intent.getSerializableExtra("playback.service.source.audio");
                    // Keeps the previous tourName. paused reflects playImmediately before
                    // preparation starts, and onPrepared sets it again.
                    paused = !audio.isPlayImmediately();
                    prepare();
                    break;
                case "playback.service.action.RESET":
                    // Clears audio after stopping, so getCurrentTitle then returns null and
                    // pause() does nothing.
                    stopPlayback();
                    audio = null;
                    break;
                case "playback.service.action.PAUSE":
                    pause();
                    break;
                case "playback.service.action.STOP":
                    stopPlayback();
                    break;
                case "playback.service.action.STOP_FROM_NOTIFICATION":
                    // Clears App.playAllCheck and posts a Spacer event before the same stop path
                    // as STOP.
                    App.playAllCheck = null;
                    EventBus.postEvent(new Spacer());
                    stopPlayback();
                    break;
            }
            // Logged for every non-null action, including ones no case matches.
            tourLog.log(String.format("TOUR TRIGGERING PlaybackService onStartCommand() executed with Action: %s, Tour name: %s", action, tourName));
        }
        return START_NOT_STICKY;
    }

    /**
     * Adds no audio extra. Callers using PLAY or RESUME must add "playback.service.source.audio"
     * themselves.
     */
    public static Intent createIntent(Context context, String action, String tourName) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.putExtra("tour.name", tourName);
        intent.setAction(action);
        return intent;
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPreparing() {
        return preparing;
    }

    /**
     * With includePrefix, only a paused title is wrapped in paused_text. A playing title comes
     * back bare, while the notification wraps it in playing_text.
     */
    public String getCurrentTitle(boolean includePrefix) {
        if (audio == null) {
            return null;
        }
        String currentTitle = audio.getTitle();
        return includePrefix ? (paused ? getString(R.string.paused_text, currentTitle) : currentTitle) : currentTitle;
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in some player states. Here that is
     * reported as not playing.
     */
    public boolean isPlaying() {
        boolean playing = false;
        try {
            playing = mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            //no need to handle it
        }
        return playing;
    }

    public boolean isActive() {
        boolean active = false;
        try {
            // Parsed as (player non-null and playing) or paused, so a paused flag yields true even
            // when the player is null.
            active = mediaPlayer != null && mediaPlayer.isPlaying() || paused;
        } catch (IllegalStateException e) {
            //no need to handle it
        }
        return active;
    }

    /**
     * Does nothing without audio. Otherwise it pauses, notifies listeners, refreshes the
     * notification and logs the position in whole seconds, e.g. 61500 ms gives "61".
     */
    public void pause() {
        if (audio == null) {
            return;
        }
        messageLog.log("Pause audio: " + audio.title);
        mediaPlayer.pause();
        paused = true;
        if (listener != null) {
            listener.onPlaybackStateChanged(false);
            int locationId = audio.locationId;
            EventBus.postEvent(new ViewStateHolder(locationId, false, false));
        }
        showNotification(audio.getTitle());
        int pos = mediaPlayer.getCurrentPosition() / 1000;
        String paramPosition = String.valueOf(pos);
        analytics.store.Analytics.logEvent("An audio track is paused", App.paramsMap(tourName, audio.getTitle(), paramPosition));
    }

    /**
     * Starts only if focus is granted. On denial nothing changes and paused keeps its value. An
     * IllegalStateException from start() is logged and leaves the state unchanged.
     */
    public final void play() {
        int res = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                mediaPlayer.start();
                messageLog.log("Play audio: " + audio.title);
                paused = false;
                if (listener != null) {
                    listener.onPlaybackStateChanged(true);
                    int locationId = audio.locationId;
                    EventBus.postEvent(new ViewStateHolder(locationId, true, false));
                }
                showNotification(audio.getTitle());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                messageLog.log("Play audio error: " + e.getMessage());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion events that arrive while preparing are ignored, so listeners do not see the
        // new track as ended.
        if (preparing) {
            // ignore completion while a new track is being prepared
            return;
        }
        if (listener != null) {
            listener.onAudioChanged(audio == null ? null : audio);
            if (audio != null) {
                int locationId = audio.locationId;
                EventBus.postEvent(new ViewStateHolder(locationId, false, true));
            }
        }
        if (audio != null && audio.isLastLocation) {
            // Only a count of 0 is raised to 1, so an existing higher count is left alone.
            if (Prefs.getPrefs().getTourCompleteRatePopupCount() == 0) {
                Prefs.getPrefs().setTourCompleteRatePopupCount(1);
            }
        }
        EventBus.postEvent(new Placeholder());

        tourLog.log("TOUR TRIGGERING PlaybackService onCompletion() executed");
        // Removes the notification but does not stop the service; paused stays false.
        stopForeground(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the @Subscribe handler receive ProgressValue events; onDestroy undoes
        // it.
        EventBus.registerQuietly(this);

        mediaPlayer = new MediaPlayer();
        // The stream type is set before any data source, while the player is still idle.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        tourLog.log("TOUR TRIGGERING PlaybackService onCreate() executed");
    }

    @Subscribe
    public void onChangeDirectionEvent(ProgressValue progressValue) {
        audio = null;
        resetPlayer();
        if (listener != null) {
            listener.onAudioChanged(audio == null ? null : audio);
        }
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterQuietly(this);
        // Releases native resources. The player is not recreated afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        listener = null;
        stopForeground(true);
        tourLog.log("TOUR TRIGGERING PlaybackService onDestroy() executed");
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (listener != null) {
            listener.onAudioPrepared(audio);
        }

        int position = audio.position;
        if (position > 0) {
            mediaPlayer.seekTo(position);
        }
        boolean playImmediately = audio.playImmediately;
        if (playImmediately) {
            mediaPlayer.start();
        }
        // paused mirrors playImmediately. preparing is cleared before the notification, so later
        // completion events are handled again.
        paused = !audio.isPlayImmediately();
        preparing = false;
        showNotification(audio.getTitle());

        tourLog.log(String.format("TOUR TRIGGERING PlaybackService onPrepared() executed with audio title: %s", audio.getTitle()));
    }

    public final void setFileSource(String audioTrackUrl) throws IOException {
        // An empty path or a directory shows a toast and sets no source.
        if (!TextUtils.isEmpty(audioTrackUrl) && !new File(audioTrackUrl).isDirectory()) {
            mediaPlayer.setDataSource(audioTrackUrl);
            if (listener != null) {
                listener.onSourceSet();
                int id = audio.locationId;
                // Like play(), this marks the location as playing as soon as the source is set.
                EventBus.postEvent(new ViewStateHolder(id, true, false));
            }
        } else {
            Toast.makeText(this, R.string.audio_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setAssetSource(String audioTrackAssetUrl) throws IOException {
        // The offset and length are needed because an opened asset is a slice of the package file,
        // not a standalone file.
        AssetFileDescriptor assetFileDescriptor = getAssets().openFd(audioTrackAssetUrl);
        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    /**
     * Requires audio to be non-null. The directory check runs for both sources. If focus is
     * denied, nothing happens and preparing stays false.
     */
    public final void prepare() {
        if (new File(audio.getUrl()).isDirectory()) {
            Toast.makeText(this, R.string.audio_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        int res = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                // preparing is set before reset, so completion callbacks during the switch are
                // ignored. reset returns the player to idle from any prior state, so setDataSource
                // is allowed.
                preparing = true;
                mediaPlayer.reset();
                switch (audio.getSource()) {
                    case ASSET:
                        setAssetSource(audio.getUrl());
                        break;
                    case DOWNLOADED:
                        setFileSource(audio.getUrl());
                        break;
                }
                mediaPlayer.prepareAsync();
                tourLog.log("TOUR TRIGGERING PlaybackService mediaPlayer.prepareAsync() executed");
            } catch (IllegalArgumentException e) {
                Log.e("PlaybackService", "AudioTrackUrl seems to be incorrectly formatted", e);
            } catch (IllegalStateException e) {
                Log.e("PlaybackService", "MediaPlayer is in an illegal state", e);
            } catch (IOException e) {
                // Unreadable sources are reported through onError, and then the service stops
                // itself.
                if (listener != null) {
                    listener.onError();
                }
                stopSelf();
            }
        }
    }

    /**
     * Informs the listener first. Then it stops the player if active, or resets it
     * mid-preparation, ignoring state exceptions. It always ends with stopSelf, and Android keeps
     * the service alive while clients remain bound. paused is not cleared here.
     */
    public final void stopPlayback() {
        if (audio != null) {
            messageLog.log("Stop audio: " + audio.title);
        }
        if (listener != null) {
            listener.onAudioChanged(audio == null ? null : audio);
            if (audio != null) {
                int locationId = audio.locationId;
                EventBus.postEvent(new ViewStateHolder(locationId, false, true));
            }
        }

        try {
            if (isActive()) {
                mediaPlayer.stop();
                stopForeground(true);
            } else if (preparing) {
                mediaPlayer.reset();
            }
        } catch (IllegalStateException e) {
            //no need to handle it
        }
        stopSelf();
    }

    /**
     * Stops the player without stopping the service or changing the notification, and clears
     * paused so isActive reports false.
     */
    public void resetPlayer() {
        if (isActive()) {
            mediaPlayer.stop();
        }
        paused = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        String action = null;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (resumeOnFocus){
                    play();
                    resumeOnFocus = false;
                }
                action = "AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: give up focus and pause playback
                audioManager.abandonAudioFocus(this);
                // The !paused guard keeps a track the user paused from being flagged for automatic
                // resume.
                if (isActive() && !paused) {
                    pause();
                    resumeOnFocus = true;
                }
                action = "AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback
                if (isActive() && !paused) {
                    pause();
                    resumeOnFocus = true;
                }
                action = "AUDIOFOCUS_LOSS_TRANSIENT";
                break;
        }
        if (action != null) {
            tourLog.log(String.format("TOUR TRIGGERING PlaybackService onAudioFocusChange() executed with focusChange id: %s", action));
        }
    }
}
