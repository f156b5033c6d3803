package ad.webview;

/** The web view client an ad web view's page runs under. */
public class AdWebViewClient {
}
