/*
 * Never instantiated; it scopes AdEventCallbacks, which a subclass implements to hear a mediated
 * ad open, leave the app, pause, close, be dismissed or fail.
 */
package ad.webview;

/** Listens to a mediated ad's events. */
public final class MediationAdListener {
    private MediationAdListener() {}

    /** The events of a shown ad, in the order they may come. */
    public abstract static class AdEventCallbacks {
        public abstract void onAdOpened();

        public abstract void onAdLeftApplication();

        public abstract void onAdPaused();

        public abstract void onAdClosed();

        public abstract void onAdDismissed();

        public abstract void onAdFailed(int error);
    }
}
