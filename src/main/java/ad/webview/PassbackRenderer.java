/*
 * Loads the response's HTML into the ad web view and watches it with an AdDetector to decide the
 * load status. startLoad sizes the detector, sets this renderer as the view's renderer listener,
 * and installs a detector-aware web view client before loading the markup. getLoadStatus reads the
 * detector, so it needs startLoad to have run first.
 */
package ad.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.internal.client.AdSizeParcel;

import ads.nativead.loader.PurchaseInfoProvider;
import ads.common.util.Logger;

@KeepAnnotation
public class PassbackRenderer extends BaseRenderer {
    public AdDetector detector;

    public PassbackRenderer(Context context, AdResponseState.AdResponseStateCallback callback, AdWebView webView, AdRendererFactory.RendererListener rendererListener) {
        super(context, callback, webView, rendererListener);
    }

    @Override
    public void startLoad() {
        int width, height;
        AdSizeParcel adSize = adWebView.getAdSize();
        // With j set the detector uses the screen's pixel size; otherwise it uses the ad size's l
        // and i as width and height.
        if (adSize.j) {
            DisplayMetrics adDisplayMetrics = context.getResources().getDisplayMetrics();
            width = adDisplayMetrics.widthPixels;
            height = adDisplayMetrics.heightPixels;
        } else {
            width = adSize.l;
            height = adSize.i;
        }

        // This renderer is the detector's callback, so it receives the response once detection
        // ends.
        detector = new AdDetector(this, adWebView, width, height);
        adWebView.getWebViewListeners().renderer = this;
        AdDetectorWebViewClient client = new AdDetectorWebViewClient(detector, detector.adView, adResponse.w);
        detector.adView.setWebViewClient(client);
        // An empty h leaves the base URL null; otherwise h is resolved before loading.
        detector.adView.loadDataWithBaseURL(
                TextUtils.isEmpty(adResponse.h) ? null : PurchaseInfoProvider.getUrlHelper().resolveUrl(adResponse.h),
                adResponse.i, "text/html", "UTF-8", null);
    }

    @Override
    public int getLoadStatus() {
        // Checked in order: finished gives 3, then no detection gives 2, and only a detected,
        // unfinished ad gives -2.
        if (detector.isFinished()) {
            Logger.verbose("Ad-Network indicated no fill with passback URL.");
            return 3;
        } else if (!detector.adDetected) {
            return 2;
        }

        return -2;
    }
}
