package ad.webview;

/** Hears an ad view's events (AdViewHolder.eventListener); no event of it is called yet. */
public interface AdEventListener {
}
