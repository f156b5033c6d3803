/*
 * Runnable that calls updateTutorialAudio with 0 on the activity given at construction, so the
 * call can be posted and run later.
 */
package app.tour.startpoints.view;

import com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity;

public final class TutorialTipRunnable implements Runnable {
    public final TourTutorialActivity activity;

    public TutorialTipRunnable(TourTutorialActivity tourTutorialActivity) {
        this.activity = tourTutorialActivity;
    }

    public final void run() {
        this.activity.updateTutorialAudio(0);
    }
}
