/*
 * Puts a real Robolectric WebView behind a dynamic proxy of AdWebView and gives AdRendererFactory
 * a response set up for passback. The test checks that the factory picks PassbackRenderer,
 * registers it with the HostBridge and loads the page with a base URL. It then navigates the web
 * view to the passback URL itself and polls the main looper until the finished callback reports
 * status 3, no fill, which the renderer must report as well.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.webview.AdRenderer;
import ad.webview.AdRendererFactory;
import ad.webview.AdResponseState;
import ad.webview.AdWebView;
import ad.webview.HostBridge;
import ad.webview.PassbackRenderer;

/** A passback response is rendered by the passback renderer; when its page goes to the passback URL the load ends in no fill (3). */
@RunWith(RobolectricTestRunner.class)
public class PassbackNoFillTest {

    @Test
    public void passbackUrlEndsTheLoadWithNoFill() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        // Makes the shadow run the client's page callbacks on each load, so navigations reach the
        // renderer's web view client without a real browser engine.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        HostBridge bridge = new HostBridge();
        AdSizeParcel size = new AdSizeParcel(320, 50, false);
        // The proxy answers getAdSize, getWebViewListeners and getWebView itself. Any other
        // AdWebView method is looked up on WebView by name and parameter types and invoked on the
        // real view, which throws if WebView has no such method.
        AdWebView adWebView = (AdWebView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AdWebView.class},
                (p, m, args) -> m.getName().equals("getAdSize") ? size : m.getName().equals("getWebViewListeners") ? bridge
                        : m.getName().equals("getWebView") ? webView : WebView.class.getMethod(m.getName(), m.getParameterTypes()).invoke(webView, args));
        AdResponseParcel response = new AdResponseParcel();
        response.v = true;
        // This value starts with two slashes; the assertion after creation expects the base URL
        // with https: in front of it.
        response.h = "//ads.example/page";
        response.i = "<html><body><script>location.href='https://ads.example/passback?nofill';</script></body></html>";
        response.w = "https://ads.example/passback";
        // finished is a CopyOnWriteArrayList, so a callback on another thread can add to it while
        // the polling loop below reads it.
        List<AdResponseState> finished = new CopyOnWriteArrayList<>();

        AdRenderer renderer = new AdRendererFactory().createRenderer(context, null,
                new AdResponseState.AdResponseStateCallback(response), null, adWebView, null, finished::add, null);
        assertTrue(renderer instanceof PassbackRenderer);
        assertEquals(renderer, bridge.renderer);
        assertEquals("https://ads.example/page", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);

        webView.loadUrl("https://ads.example/passback?nofill"); // what the page's script does; no script runs here
        // Polls for up to 20 seconds, idling the main looper every 50 ms so that posted callbacks
        // can run.
        for (long end = System.currentTimeMillis() + 20000; finished.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // If nothing finished within the limit, get(0) throws IndexOutOfBoundsException and the
        // test fails there.
        assertEquals(3, finished.get(0).loadStatus);
        assertEquals(3, ((PassbackRenderer) renderer).getLoadStatus());
    }
}
