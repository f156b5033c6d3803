/*
 * NativeAdEngine.loadAd calls one of the two per load.
 */
package ads.loader;

/** Receives the outcome of an ad request: the ad loaded, or the error code it failed with. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);
}
