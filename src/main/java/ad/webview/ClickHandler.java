package ad.webview;

/** Takes the clicks on an ad view (AdViewHolder.clickHandler); no click of it is called yet. */
public interface ClickHandler {
}
