/*
 * Wraps an AdWebView in a FrameLayout that holds the real view as its child and forwards nearly
 * every AdWebView call to it. The constructor requires the delegate to be an AdWebViewImpl. It
 * builds an OverlayController from the impl's builder context and points the impl's web view
 * listener back at the wrapper, so listener callbacks see the outer object. Beyond forwarding, the
 * wrapper pauses the overlay before onPause and detaches it before reloadAd and reinitialize. It
 * also returns itself from getView and handles clearHistory with its own background change.
 */
package ad.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.overlay.zzd;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import com.vendor.ads.sdk.api.core.config.AdConfig;
import com.vendor.ads.sdk.api.core.view.OverlayController;

import java.util.Map;

import org.json.JSONObject;

/**
 * {@link AdWebView} that wraps another AdWebView and forwards calls to it.
 */
@KeepAnnotation
public class DelegatingAdWebView extends FrameLayout implements AdWebView {
  /**
   * Color.argb(0, 0, 0, 0) evaluates to 0, which is fully transparent black; clearHistory applies
   * it to both views.
   */
  public final static int TRANSPARENT_COLOR = Color.argb(0, 0, 0, 0);
  /**
   * This is always the AdWebViewImpl passed to the constructor, because the cast there throws
   * ClassCastException for any other AdWebView.
   */
  public final AdWebView delegate;
  /**
   * Built over the impl's builder context with this wrapper passed twice. The wrapper pauses or
   * detaches it before the matching delegate calls.
   */
  public final OverlayController overlayController;

  public DelegatingAdWebView(AdWebView delegate) {
    // Takes the delegate's context, so the frame and its child share one context.
    super(delegate.getContext());
    this.delegate = delegate;
    AdWebViewImpl impl = (AdWebViewImpl) delegate;
    overlayController = new OverlayController(impl.builder.context, this, this);
    // Re-points the impl's listener at the wrapper, so listener callbacks reach the outer view
    // rather than the inner impl. If the impl has no listener, this step is skipped.
    AdWebViewClient webViewClient = impl.webViewListener;
    if (webViewClient != null) {
      webViewClient.adWebView = this;
    }
    // The impl becomes this frame's child. As with any Android View, adding it throws if it
    // already has a parent, so one impl can back only one wrapper.
    addView(impl);
  }

  @Override public Context getAppContext() {
    return delegate.getAppContext();
  }

  @Override public AdRequestParcel getAdMeta() {
    return delegate.getAdMeta();
  }

  @Override public VersionInfoParcel getVersionInfo() {
    return delegate.getVersionInfo();
  }

  @Override public void addJsInterface(String name, AdLoadListener jsInterface) {
    delegate.addJsInterface(name, jsInterface);
  }

  @Override public void removeJsInterface(String name, AdLoadListener jsInterface) {
    delegate.removeJsInterface(name, jsInterface);
  }

  @Override public AdSizeParcel getAdSize() {
    return delegate.getAdSize();
  }

  @Override public void setAdSize(final AdSizeParcel adSizeParcel) {
    delegate.setAdSize(adSizeParcel);
  }

  @Override public void setCustomData(String customData) {
    delegate.setCustomData(customData);
  }

  @Override public boolean isDestroyed() {
    return delegate.isDestroyed();
  }

  @Override public void loadData(String url, String requestType, String encoding) {
    delegate.loadData(url, requestType, encoding);
  }

  @Override
  public void loadDataWithBaseURL(String url, String data, String mimeType, String encoding,
      String historyUrl) {
    delegate.loadDataWithBaseURL(url, data, mimeType, encoding, historyUrl);
  }

  /**
   * Unlike the plain forwarding methods, this also pauses the overlay controller, and it does so
   * before the delegate pauses.
   */
  @Override public void onPause() {
    overlayController.pauseOverlay();
    delegate.onPause();
  }

  @Override public void onResume() {
    delegate.onResume();
  }

  @Override public WebView getWebView() {
    return delegate.getWebView();
  }

  @Override public Activity getAdActivity() {
    return delegate.getAdActivity();
  }

  @Override public void loadUrl(String url) {
    delegate.loadUrl(url);
  }

  @Override
  public void onEvent(String eventType, String eventMethodName) {
    delegate.onEvent(eventType, eventMethodName);
  }

  @Override public zzd getAdOverlay() {
    return delegate.getAdOverlay();
  }

  @Override public void setOverlay(zzd adLauncherIntentInfoParcel) {
    delegate.setOverlay(adLauncherIntentInfoParcel);
  }

  @Override public zzd getSecondaryOverlay() {
    return delegate.getSecondaryOverlay();
  }

  @Override public void setSecondaryOverlay(zzd adLauncherIntentInfoParcel) {
    delegate.setSecondaryOverlay(adLauncherIntentInfoParcel);
  }

  @Override public void destroy() {
    delegate.destroy();
  }

  /**
   * Exposes the overlay controller created in the constructor, the only object the wrapper holds
   * besides its delegate.
   */
  public OverlayController getSettings() {
    return overlayController;
  }

  @Override public boolean isCollapsed() {
    return delegate.isCollapsed();
  }

  @Override public void onJsonEvent(String eventType, JSONObject params) {
    delegate.onJsonEvent(eventType, params);
  }

  @Override public void dispatchJsonEvent(String eventType, JSONObject eventData) {
    delegate.dispatchJsonEvent(eventType, eventData);
  }

  @Override public void setDebugMode(boolean shouldDebug) {
    delegate.setDebugMode(shouldDebug);
  }

  /**
   * Returns the wrapper, not the delegate. Callers that add getView() to a layout therefore attach
   * the frame, with the impl inside it.
   */
  @Override public View getView() {
    return this;
  }

  @Override public HostBridge getWebViewListeners() {
    return delegate.getWebViewListeners();
  }

  /**
   * Detaches the overlay before the delegate reloads; reinitialize follows the same order.
   */
  @Override public void reloadAd() {
    overlayController.detachOverlay();
    delegate.reloadAd();
  }

  @Override public void setAdConfig(final AdConfig adClickHandler) {
    delegate.setAdConfig(adClickHandler);
  }

  @Override public void setRequestedOrientation(int orientation) {
    delegate.setRequestedOrientation(orientation);
  }

  @Override public int getRequestedOrientation() {
    return delegate.getRequestedOrientation();
  }

  /**
   * The parameter shadows the delegate field, so this.delegate is needed to name the wrapped view;
   * a bare delegate here would be the AdPresenter argument.
   */
  @Override public void setAdPresenter(final AdPresenter delegate) {
    this.delegate.setAdPresenter(delegate);
  }

  @Override public AdConfig getAdConfig() {
    return delegate.getAdConfig();
  }

  @Override public AdRenderer getAdRenderer() {
    return delegate.getAdRenderer();
  }

  @Override public void prepareView() {
    delegate.prepareView();
  }

  @Override public AdListener getAdListener() {
    return delegate.getAdListener();
  }

  @Override public void setVisible(boolean b) {
    delegate.setVisible(b);
  }

  @Override public View.OnClickListener getOnClickListener() {
    return delegate.getOnClickListener();
  }

  @Override public void onStateEvent(StateMonitor.StateEvent stateEvent) {
    delegate.onStateEvent(stateEvent);
  }

  /**
   * These override View's own listener setters. Click and touch listeners therefore go to the
   * delegate and are not registered on this frame.
   */
  @Override public void setOnClickListener(final OnClickListener onClickListener) {
    delegate.setOnClickListener(onClickListener);
  }

  @Override public void setOnTouchListener(final OnTouchListener onTouchListener) {
    delegate.setOnTouchListener(onTouchListener);
  }

  @Override public void attachContext(Context applicationContext) {
    delegate.attachContext(applicationContext);
  }

  /**
   * Detaches the overlay before the delegate takes the new context, size and parameters.
   */
  @Override public void reinitialize(Context context, AdSizeParcel size, MetricsConfig initParams) {
    overlayController.detachOverlay();
    delegate.reinitialize(context, size, initParams);
  }

  @Override public boolean isLoading() {
    return delegate.isLoading();
  }

  @Override public boolean isTouchable() {
    return delegate.isTouchable();
  }

  @Override public void resetContent() {
    delegate.resetContent();
  }

  /**
   * destroy and release go only to the delegate; neither one detaches or pauses the overlay
   * controller.
   */
  @Override public void release() {
    delegate.release();
  }

  @Override public void pauseLoading() {
    delegate.pauseLoading();
  }

  @Override public void setFlags(int shouldUpdateOrientationWhenCollapsed) {
    delegate.setFlags(shouldUpdateOrientationWhenCollapsed);
  }

  @Override public void stopLoading() {
    delegate.stopLoading();
  }

  @Override public void onShown() {
    delegate.onShown();
  }

  @Override public void resetState() {
    delegate.resetState();
  }

  @Override public boolean isRecycled() {
    return delegate.isRecycled();
  }

  @Override public boolean isOverlayVisible() {
    return delegate.isOverlayVisible();
  }

  @Override public void setTouchable(boolean touchable) {
    delegate.setTouchable(touchable);
  }

  @Override public String getAdUrl() {
    return delegate.getAdUrl();
  }

  @Override public SignalProvider getSignalProvider() {
    return delegate.getSignalProvider();
  }

  @Override public AdPresenter getAdPresenter() {
    return delegate.getAdPresenter();
  }

  @Override public void setScrollable(boolean scrollable) {
    delegate.setScrollable(scrollable);
  }

  /**
   * Sets the backgrounds of both this frame and the delegate to TRANSPARENT_COLOR; nothing else is
   * passed to the delegate.
   */
  @Override public void clearHistory() {
    this.setBackgroundColor(TRANSPARENT_COLOR);
    delegate.setBackgroundColor(TRANSPARENT_COLOR);
  }

  @Override public void stopOverlay() {
    delegate.stopOverlay();
  }

  @Override public void dispatchJsEvent(String eventType, Map<String, ?> params) {
    delegate.dispatchJsEvent(eventType, params);
  }

  @Override public void setAdTitle(String adTitle) {
    delegate.setAdTitle(adTitle);
  }

  /**
   * Client setters go straight to the delegate. The factory also installs its clients on the
   * delegate field directly, so both routes reach the same view.
   */
  @Override public void setWebChromeClient(final WebChromeClient webChromeClient) {
    delegate.setWebChromeClient(webChromeClient);
  }

  @Override public void setWebViewClient(final WebViewClient webViewClient) {
    delegate.setWebViewClient(webViewClient);
  }
  @Override public void setRequestId(String requestId) {
    delegate.setRequestId(requestId);
  }

  @Override public String getRequestId() {
    return delegate.getRequestId();
  }

  @Override public PerformanceTracker getPerformanceTracker() {
    return delegate.getPerformanceTracker();
  }

  /**
   * The interstitial, custom-close-blocked and showing flags live only in the delegate. The
   * wrapper stores no copy, so reads through either object agree.
   */
  @Override public boolean isInterstitial() {
    return delegate.isInterstitial();
  }

  @Override public void setInterstitial(boolean interstitial) {
    delegate.setInterstitial(interstitial);
  }

  @Override public boolean isCustomCloseBlocked() {
    return delegate.isCustomCloseBlocked();
  }

  @Override public void setCustomCloseBlocked(boolean blocked) {
    delegate.setCustomCloseBlocked(blocked);
  }

  @Override public boolean isShowing() {
    return delegate.isShowing();
  }

  @Override public void setShowing(boolean showing) {
    delegate.setShowing(showing);
  }

  @Override public void setOverlayVisible(boolean visible) {
    delegate.setOverlayVisible(visible);
  }

  @Override public AdWebViewClient getAdWebViewClient() {
    return delegate.getAdWebViewClient();
  }

  @Override public AdResponseInfo getResponseInfo() {
    return delegate.getResponseInfo();
  }

  @Override public void refreshState() {
    delegate.refreshState();
  }

  @Override public void setDisplayState(int state) {
    delegate.setDisplayState(state);
  }

  @Override public boolean hasLoaded() {
    return delegate.hasLoaded();
  }

  @Override public void prepareForReuse() {
    delegate.prepareForReuse();
  }

  @Override public Context getActivityContext() {
    return delegate.getActivityContext();
  }

  @Override public void setActivityContext(Context context) {
    delegate.setActivityContext(context);
  }

  /**
   * Close handling is left entirely to the delegate; unlike reloadAd and reinitialize, this does
   * not touch the overlay controller.
   */
  @Override public void dispatchClose() {
    delegate.dispatchClose();
  }
}
