package ads.mediation.admob;

/**
 * Listener for interstitial ad events.
 */
@Deprecated
public interface MediationInterstitialListener {

}
