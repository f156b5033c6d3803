package ads.mediation.admob;

/**
 * Marker for the additional parameters passed to a mediation adapter.
 */
@Deprecated
public interface MediationAdditionalParameters {

}
