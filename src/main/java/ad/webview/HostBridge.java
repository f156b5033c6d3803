package ad.webview;

import com.vendor.ads.sdk.api.core.view.OverlayController;

/** Joins an ad web view to what renders into it and to its overlay; the renderer hears when the page is done. */
public class HostBridge {
    public AdRenderer renderer;
    public AdWebView webView;
    public OverlayController overlayController;

    /** Told when an ad web view's page has rendered (or rendering is given up). */
    public interface AdResponseCallback {
        void onResponse(AdWebView adView, boolean done);
    }
}
