/*
 * Tutorial tip fragment for the car audio tip that builds its second text line from two string
 * resources, with the second part styled italic. The text is set in showStartPoints, so text2 must
 * already be bound by onCreateView.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

import app.common2.SpannableBuilder;

public class TourTutorialTip4Fragment extends BaseTutorialFragment {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.text2)
    public TextView text2;

    @Override
    public void showStartPoints() {
        super.showStartPoints();

        // Order matters: the italic span is pushed between the two appends, after the first part
        // and the separating space are already in the builder.
        SpannableBuilder builder = new SpannableBuilder();
        builder.builder.append(getString(R.string.tutorial_tip4_text2_part1));
        builder.builder.append(" ");
        builder.pushSpan(new StyleSpan(Typeface.ITALIC));
        builder.builder.append(getString(R.string.tutorial_tip4_text2_part2));
        text2.setText(builder.build());
    }

    @Override
    public String getAudioPath() {
        return "audio-en/" + "TIP 4 CAR AUDIO.mp3";
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tour_tutorial_tip4, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
