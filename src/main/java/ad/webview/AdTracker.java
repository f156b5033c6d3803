package ad.webview;

/** Tracks an ad's impressions and clicks. */
public interface AdTracker {
}
