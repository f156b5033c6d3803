/*
 * An ad web view is built through the shared factory, and the test checks how it is put together.
 * The factory's renderer then loads a hand-made response. The test reads back the page's base URL
 * and HTML from the Robolectric WebView shadow, and the load status passed to the finish callback.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.webview.AdRendererFactory;
import ad.webview.AdResponseState;
import ad.webview.AdWebView;
import ad.webview.AdWebViewImpl;
import ad.webview.DefaultRenderer;
import ad.webview.DelegatingAdWebView;
import ads.nativead.loader.PurchaseInfoProvider;

/** An ad response rendered into an ad web view from the factory: the wrapper is laid out, its web view gets the page, the ad shows (-2). */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewRenderTest {

    @Test
    public void responsePageIsLoadedIntoTheFactorysAdWebView() {
        Context context = RuntimeEnvironment.getApplication();
        AdWebView adWebView = PurchaseInfoProvider.getWebViewFactory().createAdWebView(context, new AdSizeParcel(320, 50, false), false, false,
                new AdRequestParcel(1), new VersionInfoParcel("19.0.1", 1), null, null, null);
        // The factory returns a wrapper that is its own view and holds the AdWebViewImpl as its
        // first child. Tests that reach into getWebView rely on this shape.
        assertTrue(adWebView instanceof DelegatingAdWebView);
        assertSame(adWebView, adWebView.getView());
        assertTrue(adWebView.getWebView() instanceof AdWebViewImpl);
        assertSame(adWebView.getWebView(), ((DelegatingAdWebView) adWebView).getChildAt(0));

        AdResponseParcel response = new AdResponseParcel();
        // The values set on h and i are the ones later found as the base URL and the data of the
        // last loadDataWithBaseURL.
        response.h = "//ads.example/banner";
        response.i = "<html><body>Snorkel tours</body></html>";
        // Each state the renderer reports as finished is collected here, in order.
        List<AdResponseState> finished = new ArrayList<>();
        // The assertions run right after createRenderer with no looper idling, so the page load
        // and the finish callback are expected to happen during this call.
        assertTrue(new AdRendererFactory().createRenderer(context, null, new AdResponseState.AdResponseStateCallback(response), null,
                adWebView, null, finished::add, null) instanceof DefaultRenderer);

        assertEquals("//ads.example/banner", shadowOf(adWebView.getWebView()).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(response.i, shadowOf(adWebView.getWebView()).getLastLoadDataWithBaseURL().data);
        assertEquals(-2, finished.get(0).loadStatus);
    }
}
