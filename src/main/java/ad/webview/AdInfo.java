package ad.webview;

/** What is known of the ad an ad view holds (AdViewHolder.adInfo); none of it is read yet. */
public class AdInfo {
}
