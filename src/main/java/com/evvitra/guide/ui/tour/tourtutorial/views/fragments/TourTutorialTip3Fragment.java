/*
 * Tutorial tip fragment that animates a vehicle image along a route while its page is the visible
 * one. For walking tours, showStartPoints swaps in an animated, resized walker image, a longer
 * delay and a walking path in place of two other images. setMenuVisibility starts the animation
 * through WalkingCarAnimator when the page becomes visible. When the page is hidden, it ends the
 * animator, resets the image's position and removes the pending runnable from the handler.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvitra.guide.maui.R;

import app.util.AppUtils;
import app.tour.tutorial.tips.WalkingCarAnimator;

public class TourTutorialTip3Fragment extends BaseTutorialFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * These three are read only when non-null; nothing in this class assigns them.
     */
    public Handler handler;
    public Runnable animationRunnable;
    public AnimatorSet carAnimator;

    @BindView(R.id.image_car)
    public ImageView car;
    @BindView(R.id.image_18)
    public View image18;
    @BindView(R.id.image_19)
    public View image19;
    @BindView(R.id.ivWalkingPath)
    public ImageView ivWalkingPath;

    public boolean isWalkingTour;
    /**
     * 4_000 by default and raised to 8_000 for walking tours; this class only writes it.
     */
    public int animationDelay = 4_000;

    @Override
    public void showStartPoints() {
        super.showStartPoints();

        isWalkingTour =
                getArguments().getBoolean("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", false);

        if (isWalkingTour) {

            Glide.with(requireContext())
                    .load(R.drawable.ic_walking_man_animation)
                    .into(car);
            // dpToPx turns the sizes into pixels, so the walker takes 35 by 57 dp on any screen
            // density; requestLayout makes the changed params take effect.
            ViewGroup.LayoutParams params = car.getLayoutParams();
            params.width = AppUtils.dpToPx(35.0F);
            params.height = AppUtils.dpToPx(57.0F);
            car.requestLayout();

            animationDelay = 8_000;

            image18.setVisibility(View.GONE);
            image19.setVisibility(View.GONE);
            ivWalkingPath.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // image19 is null until the views are bound, so a visibility change before onCreateView
        // starts no animation; post runs the animator after the view's pending work on the UI
        // thread.
        if (menuVisible) {
            if (image19 != null) {
                image19.post(new WalkingCarAnimator(this));
            }
        } else {
            // Ending the animator moves it to its end values, so the translations are reset
            // afterwards to put the image back at its start.
            if (carAnimator != null) {
                carAnimator.end();
                car.setTranslationX(0);
                car.setTranslationY(0);
            }

            if (handler != null) {
                handler.removeCallbacks(animationRunnable);
            }
        }
    }

    @Override
    public String getAudioPath() {
        return "audio-en/" + "TIP 3 NUMBERED CIRCLES.mp3";
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tour_tutorial_tip3, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
