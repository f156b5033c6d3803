/*
 * Runs VideoViewLoader against a NativeAssetLoader whose response carries a page URL. The
 * AdManagerState is shared so the test can reach the web view the loader creates. The callback is
 * checked twice: it must be empty straight after run, and it must hold that same web view once the
 * web view client hears that the page finished.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.vendor.ads.sdk.api.core.AdManagerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.webview.AdWebView;
import ad.webview.NativeAssetLoader;
import ad.webview.VideoViewLoader;

/** A native ad's video asset: a web view is made and loads the video page; once the page has loaded the callback gets the view. */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoViewTest {

    @Test
    public void videoPageLoadsAndTheCallbackGetsTheView() {
        AdResponseParcel response = new AdResponseParcel();
        // The assertion after run expects the web view to have loaded exactly this string.
        response.h = "https://ads.example/native/video";
        AdManagerState state = new AdManagerState();
        NativeAssetLoader owner = new NativeAssetLoader(RuntimeEnvironment.getApplication(), new AdRequestParcel(1),
                new NativeAssetLoader.AdResponse(response, new NativeAssetLoader.AdRequest(new VersionInfoParcel("19.0.1", 1))), null, state);
        List<AdWebView> results = new ArrayList<>();

        // results::add is the callback; run only starts the page load, so nothing has been
        // delivered yet.
        new VideoViewLoader(owner, null, results::add).run();
        assertTrue(results.isEmpty());
        // The web view is read back from the shared state, the same object the callback must later
        // receive.
        WebView webView = state.webView.getWebView();
        assertEquals("https://ads.example/native/video", shadowOf(webView).getLastLoadedUrl());

        // Robolectric does not load pages itself, so the client's onPageFinished is called by
        // hand; this call is what releases the callback.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://ads.example/native/video"); // the page has loaded
        assertEquals(1, results.size());
        assertSame(state.webView, results.get(0));
    }
}
