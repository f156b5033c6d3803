/*
 * Holds the web view, renderer, overlay controller, and the view-tree and lifecycle listeners of
 * one ad, as public fields that others fill in. updatePosition forwards positions to the page once
 * webView is set.
 */
package ad.webview;

import android.view.ViewTreeObserver;

import com.vendor.ads.sdk.api.core.view.OverlayController;

import java.util.HashMap;
import java.util.Map;

/** Joins an ad web view to what renders into it and to its overlay; the renderer hears when the page is done. */
public class HostBridge {
    /** Guards the listener fields below. */
    public final Object lock = new Object();
    /**
     * Set by whatever renders into the web view; nothing in this class assigns these fields.
     */
    public AdRenderer renderer;
    public AdWebView webView;
    public OverlayController overlayController;
    /**
     * Whether the layout and scroll listeners below have been added to a view tree.
     */
    public boolean listenersAttached;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    public ReadyListener readyListener;
    /** Told once, when the web view's page has loaded. */
    public LoadListener loadListener;

    /** Whether the page can take the ad's position: once the bridge is joined to its web view. */
    public boolean isEnabled() {
        return webView != null;
    }

    /** Tells the page the ad's position on screen; fromLayout is true when a layout, not a scroll, moved it. */
    public void updatePosition(int x, int y, boolean fromLayout) {
        // Needs webView to be set, which isEnabled() checks; with webView null, the dispatch below
        // throws. A scroll to (0, 120) sends x 0, y 120 and fromLayout false.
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

    /** Told when the ad web view is ready for its page. */
    public interface ReadyListener {
    }

    /** Told when the ad web view's page has loaded. */
    public interface LoadListener {
        void onLoaded(AdWebView adWebView, boolean success);
    }
}
