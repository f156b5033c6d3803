package ad.webview;

/** The overlay an ad view opens (AdViewHolder.overlay); none of it is used yet. */
public class AdOverlay {
}
