/*
 * Contract for an ad-hosting web view: besides View and WebView operations it carries the ad's
 * size, config, request id, overlays, presenter and listener bridge, and receives ad events both
 * as strings and as JSON. Callers work through these methods, not a concrete view: VideoViewLoader
 * creates one, wires listeners via getWebViewListeners and then calls loadUrl, while AdRequestTask
 * keeps one beside its loader.
 */
package ad.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.overlay.zzd;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import com.vendor.ads.sdk.api.core.AdHost;
import com.vendor.ads.sdk.api.core.config.AdConfig;

import java.util.Map;

import org.json.JSONObject;

@KeepAnnotation
public interface AdWebView extends AdHost, EventRouter.Receiver, AdBase {
    View.OnClickListener getOnClickListener();

    void setRequestedOrientation(int requestedOrientation);

    void setRequestId(String requestId);

    /**
     * zzd serves both the primary overlay (getAdOverlay/setOverlay) and the secondary one
     * (getSecondaryOverlay/setSecondaryOverlay), exposed as two independent getter/setter pairs.
     */
    zzd getAdOverlay();

    void setAdSize(AdSizeParcel adSize);

    PerformanceTracker getPerformanceTracker();

    boolean isInterstitial();

    boolean isOverlayVisible();

    boolean isCustomCloseBlocked();

    void reloadAd();

    boolean isShowing();

    void setAdPresenter(AdPresenter presenter);

    void resetContent();

    void setOverlay(zzd overlay);

    void setAdConfig(AdConfig adConfig);

    @Override
    void onEvent(String event, String json);

    AdSizeParcel getAdSize();

    void setSecondaryOverlay(zzd overlay);

    @Override
    void onJsonEvent(String event, JSONObject json);

    SignalProvider getSignalProvider();

    void prepareView();

    View getView();

    void setCustomCloseBlocked(boolean blocked);

    void reinitialize(Context context, AdSizeParcel adSize, MetricsConfig metricsConfig);

    AdConfig getAdConfig();

    AdWebViewClient getAdWebViewClient();

    zzd getSecondaryOverlay();

    AdResponseInfo getResponseInfo();

    Activity getAdActivity();

    void destroy();

    WebView getWebView();

    void refreshState();

    AdRenderer getAdRenderer();

    String getRequestId();

    /**
     * Many methods from here on share signatures with android.view.View or android.webkit.WebView,
     * so a WebView subclass implementing this interface satisfies them with inherited methods.
     */
    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * As in View, the array gets the x and y screen coordinates in its first two slots, so callers
     * pass an int[2].
     */
    void getLocationOnScreen(int[] location);

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    void setDisplayState(int state);

    void setOverlayVisible(boolean visible);

    boolean isDestroyed();

    boolean hasLoaded();

    void loadData(String data, String mimeType, String encoding);

    /**
     * Argument order follows WebView.loadDataWithBaseURL: base URL, content, MIME type, encoding,
     * then history URL.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void resetState();

    void setShowing(boolean showing);

    AdPresenter getAdPresenter();

    /**
     * Both arguments are View.MeasureSpec values, packing mode and size into one int, not plain
     * pixel sizes.
     */
    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void setInterstitial(boolean interstitial);

    void prepareForReuse();

    void onPause();

    void onResume();

    void setCustomData(String customData);

    VersionInfoParcel getVersionInfo();

    HostBridge getWebViewListeners();

    int getRequestedOrientation();

    Context getActivityContext();

    void dispatchJsEvent(String event, Map<String, ?> data);

    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void stopLoading();

    void dispatchClose();

    void setActivityContext(Context context);

    // Called on an ad web view through DelegatingAdWebView.
    Context getAppContext();

    AdRequestParcel getAdMeta();

    /**
     * removeJsInterface takes the same name and listener pair as this method, so a caller must
     * keep both to undo a registration.
     */
    void addJsInterface(String name, AdLoadListener jsInterface);

    void removeJsInterface(String name, AdLoadListener jsInterface);

    boolean isCollapsed();

    void dispatchJsonEvent(String event, JSONObject data);

    void setDebugMode(boolean debug);

    AdListener getAdListener();

    void setVisible(boolean visible);

    void onStateEvent(StateMonitor.StateEvent stateEvent);

    void attachContext(Context context);

    boolean isLoading();

    boolean isTouchable();

    void release();

    void pauseLoading();

    void setFlags(int flags);

    void onShown();

    boolean isRecycled();

    void setTouchable(boolean touchable);

    String getAdUrl();

    void setScrollable(boolean scrollable);

    void clearHistory();

    void stopOverlay();

    void setAdTitle(String adTitle);
}
