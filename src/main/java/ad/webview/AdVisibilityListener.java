/*
 * Links an ad view's show and hide events to the visibility tracker given at construction.
 */
package ad.webview;

import ads.nativead.loader.VisibilityTracker;

/** Hears when an ad view is shown or hidden, for the tracker of its ad view's state. */
public class AdVisibilityListener {
    public final VisibilityTracker tracker;

    public AdVisibilityListener(VisibilityTracker tracker) {
        this.tracker = tracker;
    }
}
