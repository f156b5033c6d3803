package ads.mediation.admob;

import com.google.ads.mediation.MediationServerParameters;

/**
 * Supports communication between an ad and a third-party ad serving library.
 */
@Deprecated
public interface MediationAdapter<ADDITIONAL_PARAMETERS,
          SERVER_PARAMETERS extends MediationServerParameters> {

  /**
   * Called when the adapter is no longer needed.
   */
  void destroy();

  /**
   * Returns the class of the additional parameters.
   */
  Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();

  /**
   * Returns the class of the server parameters.
   */
  Class<SERVER_PARAMETERS> getServerParametersType();
}
