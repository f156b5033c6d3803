/*
 * Runs a one-screen speaker check: the play button starts a bundled sound, and the two answer
 * buttons stop it and report heard or not heard to the host. The MediaPlayer is shared by
 * playTestSound, stopTestSound and onPause, and it is released before a new one is made and
 * whenever the screen pauses. The host callback exists only between onAttach and onDetach, so
 * every report checks it for null first.
 */
package com.evvitra.guide.ui.tour.audiotest.views.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;

import app.base.AppFragment;

/**
 * Speaker test before a tour: plays a test sound and asks whether it was heard; the answer goes
 * to the host through AudioTestCallback. A sound that cannot be played counts as a failed test.
 */
public class AudioTestFragment extends AppFragment {

    /**
     * Implemented by the host activity.
     */
    public interface AudioTestCallback {
        void onTestOk();

        void onTestFailed();
    }

    /**
     * Stays null when the host does not implement AudioTestCallback; answers and failures are then
     * dropped silently.
     */
    public AudioTestCallback callback;
    /**
     * Non-null only while a sound has been created and not yet released.
     */
    public MediaPlayer mediaPlayer;
    public View heardButton;
    public View notHeardButton;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AudioTestCallback) {
            callback = (AudioTestCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_test, container, false);
        heardButton = view.findViewById(R.id.btnTestHeard);
        notHeardButton = view.findViewById(R.id.btnTestNotHeard);
        view.findViewById(R.id.btnPlayTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTestSound();
            }
        });
        heardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound is released before the host is told, so it does not keep playing while
                // the host reacts.
                stopTestSound();
                if (callback != null) {
                    callback.onTestOk();
                }
            }
        });
        notHeardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTestSound();
                if (callback != null) {
                    callback.onTestFailed();
                }
            }
        });
        return view;
    }

    public void playTestSound() {
        // Other audio of the app would mask the test sound.
        App.audioPlayer.stop();
        // Releases a player left from an earlier tap, so each tap restarts the sound from the
        // beginning instead of overlapping it.
        stopTestSound();
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.teardrop);
        // MediaPlayer.create returns null when the resource cannot be prepared; that is reported
        // as a failure, and the answer buttons stay as they were.
        if (mediaPlayer == null) {
            if (callback != null) {
                callback.onTestFailed();
            }
            return;
        }
        mediaPlayer.start();
        // The answer buttons become usable once the sound has been played.
        heardButton.setEnabled(true);
        notHeardButton.setEnabled(true);
    }

    public void stopTestSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTestSound();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
