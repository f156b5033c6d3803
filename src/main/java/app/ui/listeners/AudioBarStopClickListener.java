/*
 * Forwards each click to the audio bar's listener as onPlayPressed. The listener is read at click
 * time, and nothing happens when none is set.
 */
package app.ui.listeners;

import android.view.View;

import com.evvitra.guide.view.AudioBarView;

public final class AudioBarStopClickListener implements View.OnClickListener {

    public final AudioBarView audioBar;

    public AudioBarStopClickListener(AudioBarView audioBar) {
        this.audioBar = audioBar;
    }

    public final void onClick(View view) {
        AudioBarView.Listener audioBarListener = this.audioBar.listener;
        if (audioBarListener != null) {
            audioBarListener.onPlayPressed();
        }
    }
}
