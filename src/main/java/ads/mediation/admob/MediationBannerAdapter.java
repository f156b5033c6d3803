package ads.mediation.admob;

import android.app.Activity;
import android.view.View;

import com.google.ads.mediation.MediationServerParameters;

/**
 * A Mediation Adapter that consumes banners.
 */
@Deprecated
public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS extends
MediationAdditionalParameters,
    SERVER_PARAMETERS
    extends
    MediationServerParameters>
    extends
    MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

  /**
   * Get a View to the banner.
   *
   * @return  view of the added banner
   */
  View getBannerView();

  /**
   * Request a banner from this MediationBannerAdapter.
   *
   * @param listener listener for banner events
   * @param activity the activity the banner is requested for
   * @param serverParameters the server parameters
   * @param size the size of the banner requested
   * @param mediationAdRequest the targeting information of the request
   * @param additionalParameters the additional parameters
   */
  void requestBannerAd(MediationBannerListener listener, Activity activity,
      SERVER_PARAMETERS serverParameters, com.google.ads.AdSize size,
      MediationAdRequest mediationAdRequest, ADDITIONAL_PARAMETERS additionalParameters);
}
