/*
 * Adapts an AdWebView, built by the web view factory, to AdContainer by delegating each call to
 * it. onEvent and onJsonEvent go through runOnUiThread, so the web view receives events on the
 * main thread. Handler registration, emitJsonPlain, load and destroy call the web view directly on
 * the caller's thread. LoadDataTask reaches the public webView field from outside to load HTML
 * into it.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import ads.sdk.client.core.nativead.loader.AdActionHandler;
import ads.sdk.client.core.nativead.loader.AdManagerCallbacks;
import ads.nativead.loader.PurchaseInfoProvider;
import ads.sdk.client.core.nativead.loader.base.AdClickListener;
import ads.sdk.client.core.nativead.loader.base.ThreadChecker;
import ads.sdk.client.core.nativead.loader.display.OverlayController;
import ads.sdk.client.core.nativead.loader.display.OverlayListener;

import org.json.JSONObject;

@KeepAnnotation
public class AdWebView2 implements AdContainer {
    public final AdWebView webView;

    public AdWebView2(Context context, VersionInfoParcel versionInfo, AdVisibilityListener visibilityListener, AdManagerCallbacks callbacks) {
        super();
        webView = PurchaseInfoProvider.getWebViewFactory().create(context, new AdSizeParcel(), false, false, visibilityListener, versionInfo, null, null, callbacks);
        // The container draws nothing itself, so the underlying WebView is marked as not drawing
        // and Android can skip its onDraw.
        this.webView.getWebView().setWillNotDraw(true);
    }

    @Override
    public void onEvent(final String event, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.onEvent(event, data);
            }
        });
    }

    @Override
    public void onJsonEvent(final String event, final JSONObject data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.onJsonEvent(event, data);
            }
        });
    }

    @Override
    public void addHandler(String eventName, AdLoadListener listener) {
        this.webView.getWebViewListeners().addHandler(eventName, listener);
    }

    @Override
    public void removeHandler(String eventName, AdLoadListener listener) {
        this.webView.getWebViewListeners().removeHandler(eventName, listener);
    }

    @Override
    public void emitJsonPlain(String event, JSONObject object) {
        this.webView.emitJsonPlain(event, object);
    }

    @Override
    public AdController getController() {
        // Each call wraps this container in a new HandlerRegistry, so two calls never return the
        // same object.
        return new HandlerRegistry(this);
    }

    /**
     * On the main thread the runnable runs inline, so the event is delivered before onEvent
     * returns. From any other thread it is posted to UiThreadUtils.mainHandler and runs later, in
     * post order.
     */
    public final void runOnUiThread(Runnable runnable) {
        if(ThreadChecker.getInstance().isMainThread()) {
            runnable.run();
        }
        else {
            UiThreadUtils.mainHandler.post(runnable);
        }
    }

    @Override
    public void load(AdClickListener clickListener, OverlayListener overlayListener, AdOptions options, OverlayController overlayController, boolean enabled, AdSizeConfig sizeConfig, AdEventHandler eventHandler, AdActionHandler actionHandler, AdCallback callback
    ) {
        // Passes the first five arguments to configure, adds a new AdActionHandler built from the
        // web view's context with false, and fills the other slots with null.
        this.webView.getWebViewListeners().configure(clickListener, overlayListener, options, overlayController, enabled, null, null,
                new AdActionHandler(this.webView.getContext(), false), null, null);
    }

    @Override
    public void destroy() {
        this.webView.destroy();
    }
}
