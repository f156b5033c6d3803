package ext.mediation.api;

/** What went wrong in a mediation step, as the ads SDK reports it. */
public class ErrorDetails {
}
