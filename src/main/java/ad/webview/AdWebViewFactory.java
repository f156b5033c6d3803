/*
 * Builds a ready AdWebView. It creates an AdWebViewImpl from a builder over the context, wraps it
 * in a DelegatingAdWebView, then installs web view and chrome clients obtained from the shared
 * PurchaseInfoProvider instance. The clients are created with the wrapper, so their callbacks
 * reach the outer view. They are installed on the impl held in the wrapper's delegate field.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import lib.mobile.sdk.ad.api.core.AdCallback;
import lib.mobile.sdk.ad.api.core.AdEventListener;
import ads.nativead.loader.PurchaseInfoProvider;

/** A factory to produce delegating AdWebViews. */
@KeepAnnotation
public class AdWebViewFactory {

  public AdWebView createAdWebView(Context context,
                                   AdSizeParcel adSize,
                                   boolean firstInitialization,
                                   boolean ignoreXWebViewRegistration,
                                   AdRequestParcel adMeta,
                                   VersionInfoParcel adOptions,
                                   MetricsConfig initParams,
                                   AdEventListener adEventListener,
                                   AdCallback adCallback) {
    // The value is not used; only the static read of the impl class is kept.
    int defaultFlags = AdWebViewImpl.DEFAULT_FLAGS;
    AdWebViewImpl.Builder adWebView = new AdWebViewImpl.Builder(context);
    AdWebViewImpl impl =
        new AdWebViewImpl(
            adWebView,
            adSize,
            firstInitialization,
            adMeta,
            adOptions,
            initParams,
            adEventListener,
            adCallback);
    // Wrapping has to happen before the clients are made, since both client factories take the
    // wrapper. The wrapper's constructor also adds the impl as its child view.
    DelegatingAdWebView delegating = new DelegatingAdWebView(impl);
    delegating.delegate.setWebViewClient(
        PurchaseInfoProvider.getInstance()
                            .createWebViewClient(delegating, ignoreXWebViewRegistration));
    delegating.delegate.setWebChromeClient(
        PurchaseInfoProvider.getInstance().createWebChromeClient(delegating));
    return delegating;
  }
}
