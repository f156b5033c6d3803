/*
 * A media bar for tour audio that switches among a start panel, a waiting panel and a playback
 * panel with seek bar, times and a scrolling title. Callers set public fields such as tour,
 * listener, tourEnabled and tourStarted, then drive the bar through setPlaying, setTourSwitchOn,
 * setDuration and updateProgress; setPlaying and setTourSwitchOn redraw through updateState. The
 * tour switch writes tourSwitchOn, logs analytics when a tour is set and reports to the Listener.
 * updateState reads these flags and the current tour from Prefs to pick the visible panels and
 * status text.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;

import app.ui.listeners.AudioBarStopClickListener;
import app.ui.listeners.AudioBarPlayClickListener;
import app.ui.listeners.AudioSeekBarListener;
import analytics.store.Analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AudioBarView extends FrameLayout {

    /**
     * Used only for debug logs that format millisecond offsets as minutes and seconds.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public View startHolder;
    public View waitHolder;
    public View mediaInfoHolder;
    public View playButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView audioText;

    public AppCompatImageView playAllIcon;

    public TourButton tour;
    public Listener listener;
    public AudioBarView.Mode mode;
    public SwitchCompat startTourSwitch;
    /**
     * Stored display state; updateState never writes it, so a temporary NONE passed from
     * setTourSwitchOn does not replace it.
     */
    public AudioBarView.State state;
    public RelativeLayout rlPlayAll;
    public TextView playAllText;
    public boolean playing;
    public boolean tourSwitchOn;
    public boolean tourEnabled;
    public boolean anotherTourActive;
    public boolean tourStarted;
    public boolean wasPlaying;
    public TextView statusText;

    /**
     * Kept in a field so updateState can detach it and reattach it around programmatic setChecked
     * calls.
     */
    public CompoundButton.OnCheckedChangeListener switchListener;
    public SeekBar seekBar;

    public AudioBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mode = AudioBarView.Mode.TOUR;
        this.state = AudioBarView.State.START;
        this.playing = false;
        this.tourSwitchOn = false;
        this.tourEnabled = false;
        this.anotherTourActive = false;
        this.tourStarted = false;
        // Records the new switch value and redraws the bar. It logs analytics only when a tour is
        // assigned, and notifies the listener even when no tour is set.
        this.switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AudioBarView.this.tourSwitchOn = isChecked;
                AudioBarView.this.updateState(AudioBarView.this.state);
                if (AudioBarView.this.tour != null) {
                    String[] values = new String[2];
                    String title = AudioBarView.this.tour.getTitle();
                    if (isChecked) {
                        values[0] = title;
                        values[1] = "0";
                        Analytics.logEvent("Tour Switch is turned on", App.zipToMap(values, new String[]{"Tour Name", "State"}));
                        Map<String, String> params = App.singletonMap(AudioBarView.this.tour.getTitle(), "Tour Name");
                        // Start of the timed event; switching off logs its end.
                        Analytics.logEvent("Tour Switch is turned on/off", params);
                    } else {
                        values[0] = title;
                        values[1] = "1";
                        Analytics.logEvent("Tour Switch is turned off", App.zipToMap(values, new String[]{"Tour Name", "State"}));
                        // End of the timed event started when the switch was turned on.
                        Analytics.logEvent("Tour Switch is turned on/off", App.singletonMap("end", "Timed Event"));
                    }
                }

                if (AudioBarView.this.listener != null) {
                    AudioBarView.this.listener.onTourSwitched(isChecked);
                }

            }
        };
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_audio_bar_2, this);
        this.mediaInfoHolder = root.findViewById(R.id.mediaInfoHolder);
        this.startHolder = root.findViewById(R.id.startHolder);
        this.waitHolder = root.findViewById(R.id.waitHolder);
        this.playButton = root.findViewById(R.id.playButton);
        this.startTourSwitch = root.findViewById(R.id.startTour);
        this.seekBar = root.findViewById(R.id.seekBar);
        this.audioText = root.findViewById(R.id.audioText);
        this.currentTimeText = root.findViewById(R.id.currentTime);
        this.totalTimeText = root.findViewById(R.id.totalTime);
        this.statusText = root.findViewById(R.id.textView);
        this.rlPlayAll = (RelativeLayout) root.findViewById(R.id.rlPlayAll);
        this.playAllIcon = (AppCompatImageView) root.findViewById(R.id.ivPlayAll);
        this.playAllText = (TextView) root.findViewById(R.id.tvPlayAll);
        // Selection is what lets the marquee scroll; together with focusability and MARQUEE
        // ellipsizing, long titles scroll up to 10000 times.
        this.audioText.setSelected(true);
        this.audioText.setMarqueeRepeatLimit(10000);
        this.audioText.setFocusable(true);
        this.audioText.setFocusableInTouchMode(true);
        this.audioText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.playButton.setOnClickListener(new AudioBarStopClickListener(this));
        this.startTourSwitch.setOnCheckedChangeListener(this.switchListener);
        this.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
        // Starts with the play-all icon and label in white.
        this.setIconColor(false);
        this.rlPlayAll.setOnClickListener(new AudioBarPlayClickListener(this));
        // Draws the initial START state with all tour flags false.
        this.updateState(this.state);
    }

    /**
     * Redraws for the given state without storing it. It first hides the media and waiting panels
     * and clears the status text; startHolder keeps its previous visibility unless a branch sets
     * it.
     */
    public final void updateState(AudioBarView.State state) {

        this.mediaInfoHolder.setVisibility(View.INVISIBLE);
        this.waitHolder.setVisibility(View.GONE);
        // The switch appears only when the tour is enabled, the mode is TOUR and the tour has
        // started; otherwise the play-all row is shown instead.
        if (tourEnabled && this.mode == Mode.TOUR) {
            this.startTourSwitch.setVisibility(tourStarted ? View.VISIBLE : View.GONE);
            this.rlPlayAll.setVisibility(tourStarted ? View.GONE : View.VISIBLE);
        } else {
            this.startTourSwitch.setVisibility(View.GONE);
            this.rlPlayAll.setVisibility(View.VISIBLE);
        }
        this.statusText.setText("");
        // Returns before the switch resync at the end. If the switch was checked,
        // setChecked(false) fires switchListener with the listener still attached, which clears
        // tourSwitchOn, redraws and logs the off event. Requires a non-null current tour in Prefs.
        if (this.anotherTourActive == true) {
            this.startHolder.setVisibility(View.VISIBLE);
            ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
            String statusMessage = String.format(getResources().getString(R.string.please_turn_off_another_tour), activeTour.getTitle());
            this.statusText.setText(statusMessage);
            this.startTourSwitch.setChecked(false);
            return;
        } else {
            // Equivalent to a switch on state: START, PLAY, PREPARING, NONE.
            int ordinal = state.ordinal();
            if (ordinal != AudioBarView.State.START.ordinal()) {
                if (ordinal != AudioBarView.State.PLAY.ordinal()) {
                    if (ordinal != AudioBarView.State.PREPARING.ordinal()) {
                        if (ordinal == AudioBarView.State.NONE.ordinal()) {
                            this.statusText.setText(R.string.start_tour_text);
                        }
                    } else {
                        this.waitHolder.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.startHolder.setVisibility(View.GONE);
                    this.mediaInfoHolder.setVisibility(View.VISIBLE);
                    // The button is selected while playback is paused.
                    this.playButton.setSelected(!this.playing);
                }
            } else {
                this.startHolder.setVisibility(View.VISIBLE);
                ActiveTour currentTour = Prefs.getPrefs().getCurrentTour();
                // Status precedence: a checked switch shows the in-progress text with the current
                // tour's title. Otherwise, if this tour is the active one, it shows in-progress
                // when enabled or preview when not. Otherwise it shows start-tour when enabled and
                // started, or preview. The first two checks need a non-null current tour.
                if (this.startTourSwitch.isChecked()) {
                    String statusMessage = String.format(getResources().getString(R.string.tour_name_in_progress), currentTour.getTitle());
                    this.statusText.setText(statusMessage);
                } else if (this.tour != null && currentTour.isActive(this.tour.getId()) == true) {
                    this.statusText.setText(this.tourEnabled ? R.string.tour_in_progress : R.string.preview_tour_text);
                } else {
                    this.statusText.setText(this.tourEnabled && this.tourStarted ? R.string.start_tour_text : R.string.preview_tour_text);
                }
            }
        }
        // Syncs the switch to tourSwitchOn without firing switchListener, which would redraw again
        // and log analytics.
        this.startTourSwitch.setOnCheckedChangeListener(null);
        this.startTourSwitch.setChecked(this.tourSwitchOn);
        this.startTourSwitch.setOnCheckedChangeListener(this.switchListener);
    }

    /**
     * true tints the play-all icon and label bright green; false returns both to white.
     */
    public final void setIconColor(boolean applyColor) {
        if (applyColor == true) {
            this.playAllIcon.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.bright_green_2), PorterDuff.Mode.SRC_ATOP);
            this.playAllText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.bright_green_2));
        } else {
            this.playAllIcon.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
            this.playAllText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
        }

    }
    /**
     * The seek bar counts whole seconds, so milliseconds are divided by 1000; for example 125500
     * ms gives a max of 125.
     */
    public void setDuration(int duration) {
        Log.d("SEEK", "set duration " + (duration / 1000));
        this.seekBar.setMax(duration / 1000);
    }

    /**
     * Redraws with the stored state so the play button reflects the new flag.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        this.updateState(this.state);
    }

    /**
     * Turning the switch off draws the NONE view but leaves the stored state unchanged, so the
     * next setPlaying call draws that state again.
     */
    public void setTourSwitchOn(boolean tourSwitchOn) {
        this.tourSwitchOn = tourSwitchOn;
        AudioBarView.State newState;
        if (!tourSwitchOn) {
            newState = AudioBarView.State.NONE;
        } else {
            newState = this.state;
        }

        this.updateState(newState);
    }


    /**
     * Times are in milliseconds. For current 125500, minutes are 125500/60000 = 2 and seconds are
     * (125500/1000) % 60 = 5, giving "02:05". Minutes do not wrap, so 3600000 gives "60:00".
     * Progress is in seconds to match setDuration's max.
     */
    public void updateProgress(int total, int current, String name) {
        Log.d("time playing audio ==> ", "set to, ms " + current);
        this.currentTimeText.setText(String.format("%02d:%02d", current / 60000, (current / 1000) % 60));
        this.totalTimeText.setText(String.format("%02d:%02d", total / 60000, (total / 1000) % 60));
        Log.d("time current  ==> ", TIME_FORMAT.format(new Date((long) current)));
        Log.d("time total  ==> ", TIME_FORMAT.format(new Date((long) total)));


        // A total of zero or less disables seeking and leaves the progress untouched.
        if (total > 0) {
            Log.d("time seekbar progreess",""+total);
            this.seekBar.setEnabled(true);
            this.seekBar.setProgress(current / 1000);
        } else {
            this.seekBar.setEnabled(false);
        }
        // Sets the title only when it changes, so each progress tick with the same name leaves the
        // text view alone.
        if(!this.audioText.getText().toString().equals(name)) {
            this.audioText.setText(name);
        }
    }

    /**
     * Reports only growth in height, including the first layout where oldh is 0; shrinking is not
     * reported.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > oldh && this.listener != null) {
            this.listener.onHeightChanged(h);
        }

    }

    /**
     * Of these callbacks, this class itself calls only onTourSwitched and onHeightChanged.
     */
    public interface Listener {
        void onStartChanged(boolean started);

        void onSeekTo(int position);

        void onPlayPressed();

        void onHeightChanged(int height);

        void onTourSwitched(boolean enabled);
    }

    /**
     * Only TOUR lets updateState show the tour switch; the constructor starts in TOUR.
     */
    public enum Mode {
        TOUR,
        PREVIEW


    }

    /**
     * START shows the start panel with tour status, PREPARING the waiting panel, PLAY the media
     * controls, and NONE only the start-tour text.
     */
    public enum State {
        START,
        PREPARING,
        PLAY,
        NONE
    }
}
