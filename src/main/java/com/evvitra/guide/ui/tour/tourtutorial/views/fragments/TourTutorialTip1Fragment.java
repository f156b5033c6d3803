/*
 * Tutorial tip fragment whose picture, text and narration depend on whether the tour is a walking
 * tour. onCreateView inflates and binds the views. showStartPoints reads the walking flag from the
 * arguments and, for walking tours, shows a headphone image and hides the text. getAudioPath then
 * picks its clip from that same flag.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

public class TourTutorialTip1Fragment extends BaseTutorialFragment {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.tvTourTipText)
    public TextView tvTourTipText;
    @BindView(R.id.ivTourTipImage)
    public ImageView ivTourTipImage;

    /**
     * Set in showStartPoints; before that it is false, so an earlier getAudioPath call returns the
     * non-walking clip.
     */
    public boolean isWalkingTour;

    @Override
    public void showStartPoints() {
        super.showStartPoints();

        // A missing argument counts as not walking, but getArguments must be non-null or this
        // throws.
        isWalkingTour =
                getArguments().getBoolean("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", false);
        if (isWalkingTour) {
            ivTourTipImage.setImageResource(R.drawable.ic_headphone_symbol);
            tvTourTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAudioPath() {
        if (isWalkingTour) {
            return "audio-en/" + "tip_1_walking_tour_headphones_battery.mp3";
        } else {
            return "audio-en/" + "TIP 1 BRING A USB.mp3";
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tour_tutorial_tip1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
