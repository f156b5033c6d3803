/*
 * Runnable that passes the bridge's web view to its overlay controller via attachView, reading the
 * controller at run time and doing nothing when none is set.
 */
package ad.webview;

import com.vendor.ads.sdk.api.core.view.OverlayController;

public class WebViewRefresher implements Runnable {
    public final HostBridge holder;

    public WebViewRefresher(HostBridge holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        HostBridge target = holder;
        OverlayController client = target.overlayController;
        if (client != null) {
            client.attachView(target.webView.getView());
        }
    }
}
