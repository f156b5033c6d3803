/*
 * Keeps a final reference to the AdViewHolder whose view it tracks.
 */
package ads.nativead.loader;

/** Tracks the visibility of the ad view whose state the holder keeps. */
public class VisibilityTracker {
    public final AdViewHolder holder;

    public VisibilityTracker(AdViewHolder holder) {
        this.holder = holder;
    }
}
