package ad.webview;

/** Hears when an ad view is shown or hidden. */
public interface AdVisibilityListener {
}
