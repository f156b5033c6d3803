package ad.webview;

/** Presents an ad web view's ad (opens and closes its overlay). */
public class AdPresenter {
}
