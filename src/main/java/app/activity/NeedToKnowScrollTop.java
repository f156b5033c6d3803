package app.activity;

import com.evvitra.guide.activity.NeedToKnowActivity;

/**
 * Runnable that scrolls the NeedToKnowActivity's scroll view back to the top
 * without animation.
 */
public final class NeedToKnowScrollTop implements Runnable {

    public final NeedToKnowActivity activity;

    public NeedToKnowScrollTop(NeedToKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The scroll is immediate rather than animated, so the view lands at the top within this
        // frame.
        activity.scrollView.scrollTo(0, 0);
    }
}
