/*
 * Keeps the request, response, config and manager state of one native ad, plus a layout listener
 * and a scroll listener. attachWebView hooks those listeners onto a web view, and reportPosition
 * pushes the view's screen position to its page. Set the listeners before calling attachWebView,
 * since it registers whatever the fields hold at that moment.
 */
package ad.webview;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import com.vendor.ads.sdk.api.core.AdManagerState;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import ads.nativead.loader.PurchaseInfoProvider;

/** Loads the assets of a native ad (its video view) for the ad's manager state. */
public class NativeAssetLoader {
    public final Context context;
    public final AdRequestParcel requestParams;
    public final AdResponse adResponse;
    public final MetricsConfig versionInfo;
    public final AdManagerState adState;
    /**
     * Null until a caller assigns them; attachWebView reads both fields.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public NativeAssetLoader(Context context, AdRequestParcel requestParams, AdResponse adResponse, MetricsConfig versionInfo, AdManagerState adState) {
        this.context = context;
        this.requestParams = requestParams;
        this.adResponse = adResponse;
        this.versionInfo = versionInfo;
        this.adState = adState;
    }

    /** The ad response the assets come from, with the request it answers. */
    public static class AdResponse {
        public final AdResponseParcel response;
        public final AdRequest adRequest;

        public AdResponse(AdResponseParcel response, AdRequest adRequest) {
            this.response = response;
            this.adRequest = adRequest;
        }
    }

    /** The request an ad response answers: the SDK version its web views report. */
    public static class AdRequest {
        public final VersionInfoParcel webViewSettings;

        public AdRequest(VersionInfoParcel webViewSettings) {
            this.webViewSettings = webViewSettings;
        }
    }

    /** Adds the loader's layout and scroll listeners to the web view's view tree. */
    public static void attachWebView(NativeAssetLoader owner, AdWebView adWebView) {
        // Registers on adWebView.getView() through the shared registry obtained from
        // PurchaseInfoProvider.
        PurchaseInfoProvider.getViewListenerRegistry().addGlobalLayoutListener(adWebView.getView(), owner.layoutListener);
        PurchaseInfoProvider.getViewListenerRegistry().addScrollChangedListener(adWebView.getView(), owner.scrollListener);
    }

    /** Sends the view's on-screen position to its page, while the view is alive. */
    public static void reportPosition(WeakReference<AdWebView> view) {
        // The weak reference stops this report from keeping the web view alive. A cleared or
        // destroyed view ends the report quietly.
        AdWebView adWebView = view.get();
        if (adWebView == null || adWebView.isDestroyed()) {
            return;
        }
        int[] location = new int[2];
        // Fills location with the view's left and top on screen, so {30, 400} sends x 30 and y
        // 400. Unlike HostBridge.updatePosition, no fromLayout key is sent.
        adWebView.getLocationOnScreen(location);
        Map<String, Object> position = new HashMap<>();
        position.put("x", location[0]);
        position.put("y", location[1]);
        adWebView.dispatchJsEvent("onScreenPositionChanged", position);
    }
}
