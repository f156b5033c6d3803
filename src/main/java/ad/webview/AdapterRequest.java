package ad.webview;

/** One mediation adapter asked for an ad. */
public class AdapterRequest {
}
