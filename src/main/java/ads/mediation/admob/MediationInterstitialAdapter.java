package ads.mediation.admob;

import android.app.Activity;

import com.google.ads.mediation.MediationServerParameters;

/**
 * A Mediation Adapter that consumes Interstitial ads.
 */
@Deprecated
public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS extends
MediationAdditionalParameters,
    SERVER_PARAMETERS
    extends
    MediationServerParameters>
    extends
    MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

  /**
   * Request a interstitial ad from this MediationInterstitialAdapter.
   *
   * @param listener listener for interstitial events
   * @param activity the activity the interstitial is requested for
   * @param serverParameters the server parameters
   * @param mediationAdRequest the targeting information of the request
   * @param additionalParameters the additional parameters
   */
  void requestInterstitialAd(MediationInterstitialListener listener,
      Activity activity,
      SERVER_PARAMETERS serverParameters,
      MediationAdRequest mediationAdRequest,
      ADDITIONAL_PARAMETERS additionalParameters);

  /**
   * Shows the interstitial ad.
   */
  void showInterstitial();
}
