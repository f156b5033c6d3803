/*
 * Toggles the audio bar's playing flag on each click, recolors the icon to match, and reports the
 * new state to the bar's listener when one is set.
 */
package app.ui.listeners;

import android.view.View;

import com.evvitra.guide.view.AudioBarView;

public final class AudioBarPlayClickListener implements View.OnClickListener {

    public final AudioBarView audioBar;

    public AudioBarPlayClickListener(AudioBarView audioBar) {
        this.audioBar = audioBar;
    }

    public final void onClick(View view) {
        // XOR with true flips the flag: false becomes true and true becomes false.
        this.audioBar.wasPlaying ^= true;
        this.audioBar.setIconColor(this.audioBar.wasPlaying);
        AudioBarView.Listener audioBarListener = this.audioBar.listener;
        if (audioBarListener != null) {
            audioBarListener.onStartChanged(this.audioBar.wasPlaying);
        }

    }
}
