/*
 * When run, sets the audio bar's start-tour switch to checked, so the change can be deferred by
 * posting it.
 */
package app.ui.listeners;

import com.evvitra.guide.view.AudioBarView;

public final class AudioBarCheckRunnable implements Runnable {

    public final AudioBarView audioBar;

    public AudioBarCheckRunnable(AudioBarView audioBar) {
        this.audioBar = audioBar;
    }

    public final void run() {
        this.audioBar.startTourSwitch.setChecked(true);
    }
}
