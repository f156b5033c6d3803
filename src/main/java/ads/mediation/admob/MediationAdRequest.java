package ads.mediation.admob;

import android.location.Location;

import com.google.ads.AdRequest;

import java.util.Date;
import java.util.Set;

/**
 * Targeting information (birthday, gender, keywords and location) passed with a mediation ad
 * request. The values are not retained.
 */
@Deprecated
public class MediationAdRequest {

  /**
   * The arguments are accepted for compatibility only and are not stored, so this object carries
   * no targeting.
   */
  public MediationAdRequest(Date birthday, AdRequest.Gender gender, Set<String> keywords,
      boolean testing, Location location) {
  }
}
