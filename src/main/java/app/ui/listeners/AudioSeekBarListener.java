/*
 * Turns user drags of the audio seek bar into seek requests on the audio bar's listener; touch
 * start and stop do nothing.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.SeekBar;

import com.evvitra.guide.view.AudioBarView;

public class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioBarView audioBar;

    public AudioSeekBarListener(AudioBarView audioBar) {
        this.audioBar = audioBar;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is skipped, as is any change made
        // while no listener is set.
        if (fromUser && audioBar.listener != null) {
            Log.d("SEEK", "set to "+progress+" total: "+seekBar.getMax());
            // Progress is scaled by 1000 before the seek, so progress 42 is sent as 42000.
            audioBar.listener.onSeekTo(progress * 1000);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
