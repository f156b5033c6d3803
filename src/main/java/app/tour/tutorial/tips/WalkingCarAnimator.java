/*
 * Moves the car image on the tip-3 tutorial page diagonally, and does nothing while the app is in
 * the background. For a walking tour it moves left by the path image's width and down by its
 * height less 20. It also starts the car drawable's own animation and schedules that animation to
 * stop after animationDelay. Otherwise it moves left until the car's left edge is one image19
 * width left of image19, and down by the same amount. The handler, the stop runnable and the
 * AnimatorSet are stored in fields of the fragment.
 */
package app.tour.tutorial.tips;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.evvitra.guide.app.App;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourTutorialTip3Fragment;

public final class WalkingCarAnimator implements Runnable {
    public final TourTutorialTip3Fragment fragment;

    public WalkingCarAnimator(TourTutorialTip3Fragment tourTutorialTip3Fragment) {
        this.fragment = tourTutorialTip3Fragment;
    }

    public final void run() {
        int deltaY;
        int deltaX;
        TourTutorialTip3Fragment fragment = this.fragment;
        if (!App.isInBackground()) {
            if (fragment.isWalkingTour) {
                deltaX = -fragment.ivWalkingPath.getWidth();
                deltaY = fragment.ivWalkingPath.getHeight() - 20;
                Drawable background = fragment.car.getDrawable();
                if (background instanceof Animatable) {
                    Animatable animatable = (Animatable) background;
                    animatable.start();
                    // new Handler() binds to the calling thread's looper, so run needs a thread
                    // that has one, such as the main thread.
                    Handler handler = new Handler();
                    fragment.handler = handler;
                    // Stop the drawable animation once the movement has finished
                    Runnable stopAnimation = () -> animatable.stop();
                    fragment.animationRunnable = stopAnimation;
                    handler.postDelayed(stopAnimation, fragment.animationDelay);
                }
            } else {
                int stop = fragment.image19.getLeft() - fragment.image19.getWidth();
                // Example: image19 left 500 and width 100 give stop 400; a car left of 700 gives
                // deltaX -300 and deltaY 300, so the car moves 300 left and 300 down.
                deltaX = -(fragment.car.getLeft() - stop);
                deltaY = -deltaX;
            }
            fragment.carAnimator = new AnimatorSet();
            ObjectAnimator move = ObjectAnimator.ofFloat(fragment.car, "translationX", 0.0f, (float) deltaX);
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(fragment.car, "translationY", 0.0f, (float) deltaY);
            fragment.carAnimator.playTogether(move, moveUp);
            // Linear timing and one shared duration keep both axes in step, so the car follows a
            // straight line and stops as the drawable's animation is stopped.
            fragment.carAnimator.setInterpolator(new LinearInterpolator());
            fragment.carAnimator.setDuration(fragment.animationDelay);
            fragment.carAnimator.start();
        }
    }
}
