package ads.mediation.admob;

/**
 * Listener for banner ad events.
 */
@Deprecated
public interface MediationBannerListener {

}
