/*
 * Defines the single entry point that loads an ad from its URL.
 */
package ad.webview;

/** Loads an ad from its URL. */
public interface AdLoader {
    void load(String url);
}
