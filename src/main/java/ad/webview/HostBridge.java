package ad.webview;

import com.vendor.ads.sdk.api.core.view.OverlayController;

import java.util.HashMap;
import java.util.Map;

/** Joins an ad web view to what renders into it and to its overlay; the renderer hears when the page is done. */
public class HostBridge {
    public AdRenderer renderer;
    public AdWebView webView;
    public OverlayController overlayController;

    /** Whether the page can take the ad's position: once the bridge is joined to its web view. */
    public boolean isEnabled() {
        return webView != null;
    }

    /** Tells the page the ad's position on screen; fromLayout is true when a layout, not a scroll, moved it. */
    public void updatePosition(int x, int y, boolean fromLayout) {
        Map<String, Object> position = new HashMap<>();
        position.put("x", x);
        position.put("y", y);
        position.put("fromLayout", fromLayout);
        webView.dispatchJsEvent("onScreenPositionChanged", position);
    }

    /** Told when an ad web view's page has rendered (or rendering is given up). */
    public interface AdResponseCallback {
        void onResponse(AdWebView adView, boolean done);
    }
}
