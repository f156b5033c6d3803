/*
 * Callback that receives a loader's AdWebView; callers must check for null.
 */
package ad.webview;

/** Gets the view a loader made, or null when it could not be made. */
public interface ViewCallback {
    void onResult(AdWebView view);
}
