/*
 * A single cancel hook for a running request.
 */
package ad.webview;

/** An ad request in flight for an ad view (AdViewHolder.adRequest); cancel stops it. */
public interface RequestTask {
    void cancel();
}
