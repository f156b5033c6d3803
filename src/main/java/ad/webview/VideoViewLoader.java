/*
 * Runnable that builds a web view for a native ad's video, stores it in the owner's ad state,
 * attaches layout and scroll listeners through the view's HostBridge and loads the video URL. The
 * caller learns the outcome only through the callback: the view once loading reports back, or null
 * if a step before that throws.
 */
package ad.webview;

import android.view.ViewTreeObserver;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;

import ads.common.logging.AdLog;
import com.vendor.ads.sdk.api.core.AdManagerState;
import ads.nativead.loader.PurchaseInfoProvider;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VideoViewLoader implements Runnable {

    public final ViewCallback callback;
    public final NativeAssetLoader owner;
    public final JSONObject jsonParams;

    public VideoViewLoader(NativeAssetLoader owner, JSONObject jsonParams, ViewCallback callback) {
        this.owner = owner;
        this.jsonParams = jsonParams;
        this.callback = callback;
    }

    @Override
    public void run() {

        try {
            NativeAssetLoader owerner = this.owner;
            AdWebView adWebView = PurchaseInfoProvider.getWebViewFactory().createAdWebView(
                    owerner.context,
                    AdSizeParcel.k(),
                    false,
                    false,
                    owerner.requestParams,
                    owerner.adResponse.adRequest.webViewSettings,
                    owerner.versionInfo,
                    null,
                    owerner.adState.webViewConfig);
            this.owner.adState.webView = adWebView;

            WeakReference < AdWebView > weakReference = new WeakReference(adWebView);

            HostBridge b = adWebView.getWebViewListeners();

            NativeAssetLoader owner1 = this.owner;
            // Each listener is built once per owner and held weakly against the view; a later run
            // keeps the existing one, still bound to the weak reference it was created with.
            if (owner1.layoutListener == null) {
                owner1.layoutListener = new VideoLayoutListener(owner1, weakReference);
            }
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = owner1.layoutListener;

            NativeAssetLoader owner2 = this.owner;
            if (owner2.scrollListener == null) {
                owner2.scrollListener = new VideoScrollListener(owner2, weakReference);
            }
            ViewTreeObserver.OnScrollChangedListener scrollListener = owner2.scrollListener;

            // All four fields change under the bridge's lock, so a reader holding that lock sees
            // the listeners together with the attached flag and a prepared view.
            synchronized (b.lock) {
                b.listenersAttached = true;
                b.webView.prepareView();
                b.globalLayoutListener = layoutListener;
                b.scrollChangedListener = scrollListener;
            }

            NativeAssetLoader owner3 = this.owner;
            NativeAssetLoader.attachWebView(owner3, adWebView);

            // Listeners are set after attachWebView and before loadUrl, so the load callback is in
            // place when loading starts.
            adWebView.getWebViewListeners().readyListener = new HostBridge.ReadyListener() {};
            adWebView.getWebViewListeners().loadListener = new HostBridge.LoadListener() {

                @Override
                public void onLoaded(AdWebView adWebView, boolean success) {
                    AdManagerState adState = VideoViewLoader.this.owner.adState;
                    AdWebView currentView = adState.webView;
                    // Video options apply only when the current view has a presenter and the
                    // request config has nativeAdOptions with a non-null k_2; the callback fires
                    // either way, ignoring success.
                    if (currentView != null && currentView.getAdPresenter() != null) {
                        NativeAdOptionsParcel nativeAdOptionsParcel = adState.adRequestConfig.nativeAdOptions;
                        if (!(nativeAdOptionsParcel == null || nativeAdOptionsParcel.k_2 == null)) {
                            adState.webView.getAdPresenter().applyVideoOptions(
                                    adState.adRequestConfig.nativeAdOptions.k_2.g);
                        }
                    }
                    callback.onResult(adWebView);
                }
            };
            String url = UrlBuilder.build(this.owner.adResponse, FeatureFlags.videoUrlFlag.get());

            adWebView.loadUrl(url);
        }catch (Exception e) {
            AdLog.warn("Exception occurred while getting video view", e);
            callback.onResult(null);
        }
    }
}
