package ad.webview;

/** Waits for a mediation adapter to report that it is ready (see RewardedAdCallbackStub.onAdOpened). */
public interface AdapterLoadCallback {
}
