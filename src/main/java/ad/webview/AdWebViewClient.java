/*
 * Tells the web view's pending load listener, at most once, that its page has loaded.
 */
package ad.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view client an ad web view's page runs under: tells the view's load listener when a page has loaded. */
public class AdWebViewClient extends WebViewClient {
    public AdWebView adWebView;

    public AdWebViewClient(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HostBridge bridge = adWebView.getWebViewListeners();
        HostBridge.LoadListener listener;
        // Reads and clears the listener under the bridge's lock, so two finishing pages cannot
        // both fire one listener. A later page finds null until a new listener is set.
        synchronized (bridge.lock) {
            listener = bridge.loadListener;
            bridge.loadListener = null;
        }
        if (listener != null) {
            // Called outside the lock, so the listener can set a new listener without deadlocking.
            // Success is always reported as true.
            listener.onLoaded(adWebView, true);
        }
    }
}
