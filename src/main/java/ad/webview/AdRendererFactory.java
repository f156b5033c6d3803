/*
 * Chooses one renderer per ad response, logs the chosen class, initializes it and returns it. The
 * choice is driven by the response parcel's flags, the host view's type, feature flags and the zzs
 * checks. A set n flag always gives an interstitial renderer. Otherwise a response without z in a
 * non-expandable view gets passback, MRAID or default rendering. The remaining cases get an
 * expanded renderer only when z is set and the view is an ExpandableAdView, and an error renderer
 * otherwise.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.common.util.zzs;

import ads.client.sdk.ad.nativead.loader.ExpandableAdView;
import ads.nativead.loader.RefreshableAdView;
import ads.common.util.Logger;

/**
 * Creates ad renderers.
 */
@KeepAnnotation
public class AdRendererFactory {
    public interface RendererListener {
        void onLoadFinished(AdResponseState responseState);
    }

    public AdRenderer createRenderer(Context context, RefreshableAdView adView, AdResponseState.AdResponseStateCallback responseState, AdVisibilityListener visibilityListener, AdWebView adWebView, AdSession2 adSession, RendererListener rendererListener, AdTracker adTracker) {
        AdRenderer renderer;

        AdResponseParcel ad = responseState.response;
        // Checked first, so n wins over z and the view type.
        if (ad.n) {
            renderer = new InterstitialRenderer(context, responseState, adSession, rendererListener, adTracker, adWebView);
        } else if (!ad.z && !(adView instanceof ExpandableAdView)) {
            // Order sets priority in this branch; e.g. with passback enabled and v set, the MRAID
            // checks are never reached.
            if (FeatureFlags.PASSBACK_ENABLED.get() && ad.v) {
                renderer = new PassbackRenderer(context, responseState, adWebView, rendererListener);
            } else if (FeatureFlags.MRAID_ENABLED.get() && zzs.zzayu() && !zzs.zzayw() && adWebView != null && adWebView.getAdSize().j) {
                renderer = new MraidRenderer(context, responseState, adWebView, rendererListener);
            } else {
                renderer = new DefaultRenderer(context, responseState, adWebView, rendererListener);
            }

        } else {
            // Reached when z is set or the view is expandable; having only one of the two gives
            // the error renderer.
            if (ad.z && adView instanceof ExpandableAdView) {
                renderer = new ExpandedRenderer(context, (ExpandableAdView) adView, responseState, visibilityListener, rendererListener, adTracker);
            } else {
                renderer = new ErrorRenderer(responseState, rendererListener);
            }
        }

        final String toLog = "AdRenderer: " + renderer.getClass().getName();
        Logger.verbose(toLog);
        // Every branch's renderer is initialized here before being handed back.
        renderer.initialize();
        return renderer;
    }
}
