/*
 * Holds the video start-muted option for an ad web view's presenter.
 */
package ad.webview;

/** Presents an ad web view's ad (opens and closes its overlay). */
public class AdPresenter {
    /** Whether the ad's video starts muted. */
    public boolean videoStartMuted;

    /**
     * Only records the flag; nothing here acts on it.
     */
    public void applyVideoOptions(boolean startMuted) {
        videoStartMuted = startMuted;
    }
}
