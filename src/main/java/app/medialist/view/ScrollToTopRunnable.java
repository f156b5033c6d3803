/*
 * Scrolls the held activity's scroll view to offset (0, 0), its very top, each time the runnable
 * is run.
 */
package app.medialist.view;

import com.evvitra.guide.ui.tour.tourqa.views.AboutTourActivity;

public final class ScrollToTopRunnable implements Runnable {
    public final AboutTourActivity activity;

    public ScrollToTopRunnable(AboutTourActivity aboutTourActivity) {
        this.activity = aboutTourActivity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
