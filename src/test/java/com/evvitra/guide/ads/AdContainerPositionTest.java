/*
 * A proxy stands in for the ad web view and records every onScreenPositionChanged event. The
 * holder's container is attached to a real activity, and two global layout passes are dispatched.
 * The recorded list must hold a single map with the container's screen coordinates.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.webview.AdResponseState;
import ad.webview.AdWebView;
import ad.webview.HostBridge;
import ads.nativead.loader.AdViewHolder;

/** An ad's container on screen: a layout pass sends the container's screen position to the ad's page, once per position. */
@RunWith(RobolectricTestRunner.class)
public class AdContainerPositionTest {

    @Test
    public void layoutSendsTheContainersPositionToThePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Map<?, ?>> positions = new ArrayList<>();
        HostBridge bridge = new HostBridge();
        // The proxy answers only two calls. getWebViewListeners hands back the bridge, and
        // position events are captured. Every other method returns null.
        bridge.webView = (AdWebView) Proxy.newProxyInstance(AdWebView.class.getClassLoader(), new Class<?>[] {AdWebView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getWebViewListeners")) {
                        // Returning the bridge sends the holder's listener lookups back to the
                        // bridge that owns this proxy.
                        return bridge;
                    }
                    if (method.getName().equals("dispatchJsEvent") && args[0].equals("onScreenPositionChanged")) {
                        positions.add((Map<?, ?>) args[1]);
                    }
                    return null;
                });
        AdViewHolder holder = new AdViewHolder(activity, new AdSizeParcel(320, 50, false), "unit-1", new VersionInfoParcel("19.0.1", 1));
        // The holder can only send a position to a page once its ad data carries a web view, so
        // the proxy is attached to the new response state.
        holder.adData = new AdResponseState(new AdResponseParcel(), -2);
        holder.adData.webView = bridge.webView;
        activity.setContentView(holder.container);
        // Idling runs the work that setContentView posted, so the container is laid out before the
        // layout events fire.
        ShadowLooper.idleMainLooper();

        // Both passes see the container at the same position. The single entry expected below
        // shows that an unchanged position is not sent again.
        holder.container.getViewTreeObserver().dispatchOnGlobalLayout();
        holder.container.getViewTreeObserver().dispatchOnGlobalLayout();

        int[] onScreen = new int[2];
        holder.container.getLocationOnScreen(onScreen);
        // Map.of and List.of are compared by content. The recorded map must have exactly the keys
        // x, y and fromLayout, with the coordinates getLocationOnScreen reports.
        assertEquals(List.of(Map.of("x", onScreen[0], "y", onScreen[1], "fromLayout", true)), positions);
    }
}
