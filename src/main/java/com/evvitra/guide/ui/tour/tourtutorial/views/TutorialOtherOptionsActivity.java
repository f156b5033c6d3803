/*
 * Shows the tour's start points on a screen of their own, over the tour's tutorial background and
 * with a fixed narration. The entry that would open other options again is turned off. Choosing a
 * start point opens directions with request code 1. When that returns OK, this screen reports OK
 * and closes, which in turn lets TourTutorialActivity close.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.ui.tour.tourdirections.views.DirectionsActivity;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourStartPointsFragment;

import app.activity.SingleFragmentActivity;
import app.util.AppUtils;

public class TutorialOtherOptionsActivity extends SingleFragmentActivity implements TourStartPointsFragment.StartPointListener {

    @BindView(R.id.backgroundImage)
    public AppCompatImageView backgroundImage;

    /**
     * Played on every resume and stopped on every pause.
     */
    public static final String OTHER_OPTIONS_AUDIO = "audio-en/OTHER OPTIONS.mp3";

    @Override
    public boolean isLocationRequired() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        // Uses currentTourId as it stands at the time of the call, so the fragment gets the
        // intent's tour once onCreate has read the extra.
        bundle.putInt("com.evvitra.guide.extra.tour.id", currentTourId);
        // false makes the start point fragment build its presenter with showOtherOptions off.
        bundle.putBoolean("com.evvitra.guide.fragment.tour.tutorial.show.other.option.extra", false);
        Fragment fragment = new TourStartPointsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any setup the base class runs already sees the intent's
        // tour id.
        currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", currentTourId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_other_options);
        ButterKnife.bind(this, getWindow().getDecorView());
        TourButton currentTour = App.getAppContent().getTour(currentTourId);
        AppUtils.loadBackgroundImage(this, currentTour.getTourMenu().getTutorialBackground(),
                backgroundImage, R.color.white);
    }

    @Override
    public void onPause() {
        super.onPause();
        App.instance.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
        // Narration restarts from this fixed asset each time the screen resumes.
        App.instance.playAudioAsset(OTHER_OPTIONS_AUDIO);
    }

    @Override
    public void openDirections(int startPointId, boolean isOriginResolved, boolean isConnectionError) {
        Intent intent = DirectionsActivity.createIntent(this, currentTourId,
                startPointId, isOriginResolved, isConnectionError || !AppUtils.isNetworkAvailable());
        startActivityForResult(intent, 1);
    }

    @Override
    public void openOtherOptions() {
       // Nothing to do here
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // OK is passed on, so the tutorial that opened this screen with request code 1 also
            // finishes.
            setResult(RESULT_OK);
            finish();
        }
    }
}
