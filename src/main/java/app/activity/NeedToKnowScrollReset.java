package app.activity;

import com.evvitra.guide.activity.NeedToKnowActivity;

/**
 * Runnable that resets the NeedToKnowActivity's scroll view to the top.
 */
public final class NeedToKnowScrollReset implements Runnable {

    public final NeedToKnowActivity activity;

    public NeedToKnowScrollReset(NeedToKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Scrolls to the origin with no animation; this is the same effect as NeedToKnowScrollTop.
        activity.scrollView.scrollTo(0, 0);
    }
}
