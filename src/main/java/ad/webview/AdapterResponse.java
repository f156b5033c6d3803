package ad.webview;

/** One mediation adapter's answer to an ad request. */
public class AdapterResponse {
}
