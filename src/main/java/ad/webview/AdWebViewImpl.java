/*
 * Serves as the WebView an ad runs in and as the state record the SDK reads through AdWebView.
 * Page messages reach onEvent, are parsed as JSON and fanned out to the AdLoadListener handlers
 * registered under the message's name. Events go the other way through dispatchJsonEvent, which
 * runs a script that raises a DOM CustomEvent. The destroyed flag gates every load, reload and
 * dispatch, so all of them become no-ops after destroy. Most other members just store or return a
 * field; the orientation, visibility, scroll and click setters also pass the value on to the
 * platform.
 */
package ad.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.overlay.zzd;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import com.vendor.ads.sdk.api.core.config.AdConfig;

import lib.mobile.sdk.ad.api.core.AdCallback;
import lib.mobile.sdk.ad.api.core.AdEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The ad web view itself: a WebView that keeps the ad's state, sends events to the page's script
 * and hands messages from the page to the handlers added by name.
 */
public class AdWebViewImpl extends WebView implements AdWebView {
    /**
     * Value until setFlags is called. setFlags replaces the whole value rather than OR-ing bits
     * in.
     */
    public static final int DEFAULT_FLAGS = 0;

    /** What an ad web view is built on: its context. */
    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Builder builder;
    /**
     * The one listener hub for this view. The constructor points its webView back here, and
     * getWebViewListeners, getAdRenderer and AdWebViewClient all reach this same instance.
     */
    public final HostBridge bridge = new HostBridge();
    /**
     * Maps a message name to its handlers. Guarded by this; each list is a CopyOnWriteArrayList so
     * it can be iterated outside the lock.
     */
    public final Map<String, List<AdLoadListener>> handlers = new HashMap<>();
    public final AdRequestParcel adMeta;
    public final VersionInfoParcel versionInfo;
    public final AdEventListener adEventListener;
    public final AdCallback adCallback;
    public final boolean firstInitialization;
    public AdWebViewClient webViewListener;
    public AdSizeParcel adSize;
    public MetricsConfig metricsConfig;
    /**
     * Starts as the builder's context. attachContext, setActivityContext and reinitialize replace
     * it, and getAdActivity unwraps it.
     */
    public Context activityContext;
    public AdPresenter adPresenter;
    public zzd overlay;
    public zzd secondaryOverlay;
    public AdConfig adConfig;
    public View.OnClickListener onClickListener;
    public String requestId;
    public String customData;
    public String adTitle;
    /**
     * Starts at -1, the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, meaning no
     * orientation has been asked for.
     */
    public int requestedOrientation = -1;
    public int displayState;
    public int flags = DEFAULT_FLAGS;
    public boolean interstitial;
    public boolean customCloseBlocked;
    public boolean showing;
    public boolean overlayVisible;
    /**
     * Once true it never goes back to false; isDestroyed and isRecycled both report it.
     */
    public boolean destroyed;
    public boolean touchable = true;
    public boolean scrollable = true;

    public AdWebViewImpl(Builder builder, AdSizeParcel adSize, boolean firstInitialization, AdRequestParcel adMeta, VersionInfoParcel versionInfo,
                         MetricsConfig metricsConfig, AdEventListener adEventListener, AdCallback adCallback) {
        super(builder.context);
        this.builder = builder;
        this.adSize = adSize;
        this.firstInitialization = firstInitialization;
        this.adMeta = adMeta;
        this.versionInfo = versionInfo;
        this.metricsConfig = metricsConfig;
        this.adEventListener = adEventListener;
        this.adCallback = adCallback;
        this.activityContext = builder.context;
        bridge.webView = this;
        // Needed because events reach the page through evaluateJavascript and the page answers
        // from its own script.
        getSettings().setJavaScriptEnabled(true);
    }

    @Override public Context getAppContext() {
        // Resolves to the application context on each call, not the stored activity context.
        return builder.context.getApplicationContext();
    }

    @Override public AdRequestParcel getAdMeta() {
        return adMeta;
    }

    @Override public VersionInfoParcel getVersionInfo() {
        return versionInfo;
    }

    /**
     * Synchronized with removeJsInterface and the lookup in onJsonEvent. Adding the same handler
     * twice gets it called twice per message.
     */
    @Override public synchronized void addJsInterface(String name, AdLoadListener jsInterface) {
        List<AdLoadListener> list = handlers.get(name);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            handlers.put(name, list);
        }
        list.add(jsInterface);
    }

    /**
     * Removes one occurrence. An emptied list stays in the map, so later messages with that name
     * find it and call nobody.
     */
    @Override public synchronized void removeJsInterface(String name, AdLoadListener jsInterface) {
        List<AdLoadListener> list = handlers.get(name);
        if (list != null) {
            list.remove(jsInterface);
        }
    }

    @Override public AdSizeParcel getAdSize() {
        return adSize;
    }

    /**
     * Requests a new layout pass so the view is measured again after the size changes.
     */
    @Override public void setAdSize(AdSizeParcel adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    @Override public void setCustomData(String customData) {
        this.customData = customData;
    }

    @Override public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * After destroy the platform WebView must not be used, so every load entry point returns
     * silently instead.
     */
    @Override public void loadUrl(String url) {
        if (destroyed) {
            return;
        }
        super.loadUrl(url);
    }

    /**
     * Same destroyed guard as loadUrl, for inline HTML.
     */
    @Override public void loadData(String data, String mimeType, String encoding) {
        if (destroyed) {
            return;
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (destroyed) {
            return;
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override public WebView getWebView() {
        return this;
    }

    /**
     * Follows getBaseContext through wrappers until it reaches an Activity. A ContextThemeWrapper
     * around an Activity yields the Activity; an application context ends the loop and yields
     * null.
     */
    @Override public Activity getAdActivity() {
        Context context = activityContext;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Hands a message the page sent to the handlers added under its name. */
    @Override public void onEvent(String event, String json) {
        // A null payload is treated as an empty object. A parse error, and any exception a handler
        // throws, is logged with the event name and not rethrown.
        try {
            onJsonEvent(event, new JSONObject(json == null ? "{}" : json));
        } catch (Exception e) {
            ads.common.logging.AdLog.warn("Bad event data for " + event, e);
        }
    }

    @Override public void onJsonEvent(String event, JSONObject json) {
        List<AdLoadListener> list;
        // Takes the list reference under the lock and iterates outside it; the copy-on-write list
        // keeps the iteration safe while handlers are added or removed.
        synchronized (this) {
            list = handlers.get(event);
        }
        if (list == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Flattens the payload to strings with optString. For example, {"a":1,"b":"x"} becomes
        // a="1" and b="x", and a nested object arrives as its JSON text.
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            params.put(key, json.optString(key));
        }
        for (AdLoadListener listener : list) {
            listener.onAdResponse(this, params);
        }
    }

    /** Sends an event to the page's script as a DOM event of that name, its data as the event's detail. */
    @Override public void dispatchJsonEvent(String event, JSONObject data) {
        // JSONObject.quote escapes the event name, so quotes in it cannot break the script. For
        // example, "onClose" with {} becomes window.dispatchEvent(new
        // CustomEvent("onClose",{detail:{}})).
        String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:" + data + "}));";
        // Like other WebView calls, evaluateJavascript must run on the view's UI thread. The
        // script is built even when the view is destroyed, but then discarded.
        if (!destroyed) {
            evaluateJavascript(script, null);
        }
    }

    /**
     * A null map becomes an empty object, so onStateEvent and dispatchClose send detail {}.
     */
    @Override public void dispatchJsEvent(String event, Map<String, ?> data) {
        dispatchJsonEvent(event, new JSONObject(data == null ? new HashMap<String, Object>() : data));
    }

    @Override public zzd getAdOverlay() {
        return overlay;
    }

    @Override public void setOverlay(zzd overlay) {
        this.overlay = overlay;
    }

    @Override public zzd getSecondaryOverlay() {
        return secondaryOverlay;
    }

    @Override public void setSecondaryOverlay(zzd overlay) {
        this.secondaryOverlay = overlay;
    }

    /**
     * Safe to call twice: only the first call reaches the platform destroy.
     */
    @Override public void destroy() {
        if (destroyed) {
            return;
        }
        // The flag is set before super.destroy, so a load made during the teardown is already
        // refused.
        destroyed = true;
        super.destroy();
    }

    /**
     * Reports the inverse of overlayVisible, so resetState and stopOverlay both make the view
     * count as collapsed.
     */
    @Override public boolean isCollapsed() {
        return !overlayVisible;
    }

    /**
     * The platform setting is static, so it applies to every WebView in the app process, not only
     * this one.
     */
    @Override public void setDebugMode(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    @Override public View getView() {
        return this;
    }

    @Override public HostBridge getWebViewListeners() {
        return bridge;
    }

    @Override public void reloadAd() {
        if (!destroyed) {
            reload();
        }
    }

    @Override public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * The value is always stored, but it is applied to the activity only when the view is
     * interstitial and an Activity can be found. Calling setInterstitial later does not apply a
     * stored value.
     */
    @Override public void setRequestedOrientation(int orientation) {
        requestedOrientation = orientation;
        Activity activity = getAdActivity();
        if (activity != null && interstitial) {
            activity.setRequestedOrientation(orientation);
        }
    }

    @Override public int getRequestedOrientation() {
        return requestedOrientation;
    }

    @Override public void setAdPresenter(AdPresenter presenter) {
        this.adPresenter = presenter;
    }

    @Override public AdPresenter getAdPresenter() {
        return adPresenter;
    }

    /**
     * Null until something assigns the bridge's renderer.
     */
    @Override public AdRenderer getAdRenderer() {
        return bridge.renderer;
    }

    @Override public void prepareView() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Always null here, so callers must handle a missing listener.
     */
    @Override public AdListener getAdListener() {
        return null;
    }

    @Override public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Kept in a field because View offers no public getter for its click listener.
     */
    @Override public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        super.setOnClickListener(listener);
    }

    /**
     * Ignores the event's contents and always sends an empty detail.
     */
    @Override public void onStateEvent(StateMonitor.StateEvent stateEvent) {
        dispatchJsEvent("onStateEvent", null);
    }

    @Override public void attachContext(Context context) {
        activityContext = context;
    }

    /**
     * Goes through setAdSize so the new size also triggers a layout pass.
     */
    @Override public void reinitialize(Context context, AdSizeParcel adSize, MetricsConfig metricsConfig) {
        activityContext = context;
        this.metricsConfig = metricsConfig;
        setAdSize(adSize);
    }

    /**
     * Progress runs from 0 to 100, so this and hasLoaded are exact opposites at any instant.
     */
    @Override public boolean isLoading() {
        return getProgress() < 100;
    }

    @Override public boolean isTouchable() {
        return touchable;
    }

    @Override public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Goes through the guarded loadUrl, so it does nothing once the view is destroyed.
     */
    @Override public void resetContent() {
        loadUrl("about:blank");
    }

    /**
     * Release is destroy: the view cannot be reused afterwards.
     */
    @Override public void release() {
        destroy();
    }

    @Override public void pauseLoading() {
        stopLoading();
    }

    @Override public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override public void onShown() {
        showing = true;
    }

    /**
     * Clears the showing, overlay and display state but leaves orientation, flags, handlers and
     * contexts as they are.
     */
    @Override public void resetState() {
        showing = false;
        overlayVisible = false;
        displayState = 0;
    }

    /**
     * Reads the same flag as isDestroyed.
     */
    @Override public boolean isRecycled() {
        return destroyed;
    }

    @Override public boolean isOverlayVisible() {
        return overlayVisible;
    }

    @Override public void setOverlayVisible(boolean visible) {
        overlayVisible = visible;
    }

    @Override public String getAdUrl() {
        return getUrl();
    }

    @Override public SignalProvider getSignalProvider() {
        return null;
    }

    /**
     * Only the scroll bars are toggled; the flag is stored, but scrolling itself is not blocked
     * here.
     */
    @Override public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        setVerticalScrollBarEnabled(scrollable);
        setHorizontalScrollBarEnabled(scrollable);
    }

    @Override public void stopOverlay() {
        overlayVisible = false;
    }

    @Override public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * Only an AdWebViewClient is remembered. Any other client is still installed, but
     * getAdWebViewClient keeps returning the earlier AdWebViewClient.
     */
    @Override public void setWebViewClient(WebViewClient client) {
        if (client instanceof AdWebViewClient) {
            webViewListener = (AdWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    @Override public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override public String getRequestId() {
        return requestId;
    }

    @Override public PerformanceTracker getPerformanceTracker() {
        return null;
    }

    @Override public boolean isInterstitial() {
        return interstitial;
    }

    @Override public void setInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }

    @Override public boolean isCustomCloseBlocked() {
        return customCloseBlocked;
    }

    @Override public void setCustomCloseBlocked(boolean blocked) {
        customCloseBlocked = blocked;
    }

    @Override public boolean isShowing() {
        return showing;
    }

    @Override public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override public AdWebViewClient getAdWebViewClient() {
        return webViewListener;
    }

    @Override public AdResponseInfo getResponseInfo() {
        return null;
    }

    @Override public void refreshState() {
        requestLayout();
    }

    @Override public void setDisplayState(int state) {
        displayState = state;
    }

    @Override public boolean hasLoaded() {
        return getProgress() == 100;
    }

    /**
     * Resets state before blanking the page; on a destroyed view only the state is reset.
     */
    @Override public void prepareForReuse() {
        resetState();
        resetContent();
    }

    @Override public Context getActivityContext() {
        return activityContext;
    }

    @Override public void setActivityContext(Context context) {
        activityContext = context;
    }

    /**
     * Raises an onClose DOM event in the page with an empty detail.
     */
    @Override public void dispatchClose() {
        dispatchJsEvent("onClose", null);
    }
}
