/*
 * Base class for renderers. It keeps the response to render, the target web view and the listener.
 * initialize starts the subclass's load, and when the web view reports back through onResponse,
 * the listener gets an AdResponseState pairing the response with getLoadStatus at that moment.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

/** Renders an ad response into an ad web view, then tells the listener how the load ended. */
public abstract class BaseRenderer implements AdRenderer, HostBridge.AdResponseCallback {
    public final Context context;
    public final AdResponseState.AdResponseStateCallback responseState;
    public final AdResponseParcel adResponse;
    public final AdWebView adWebView;
    public final AdRendererFactory.RendererListener rendererListener;

    public BaseRenderer(Context context, AdResponseState.AdResponseStateCallback responseState, AdWebView adWebView, AdRendererFactory.RendererListener rendererListener) {
        this.context = context;
        this.responseState = responseState;
        // Pulled out of the callback once at construction, so the response reported later is
        // always this one.
        this.adResponse = responseState.response;
        this.adWebView = adWebView;
        this.rendererListener = rendererListener;
    }

    public void initialize() {
        startLoad();
    }

    public abstract void startLoad();

    /** Stops the web view's loading. */
    public void cancel() {
        // Only stops the web view's current load; the listener is not told.
        adWebView.stopLoading();
    }

    /** -2 when the ad shows, otherwise an error code (0 internal error, 2 not detected, 3 no fill). */
    public abstract int getLoadStatus();

    @Override
    public void onResponse(AdWebView adView, boolean done) {
        // Both arguments are ignored. The status is read when the callback arrives, so it reflects
        // whatever the subclass has decided by then.
        rendererListener.onLoadFinished(new AdResponseState(adResponse, getLoadStatus()));
    }
}
