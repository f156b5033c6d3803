/*
 * Builds a native ad loader with NativeAdBuilder and attaches an AdListener that records each
 * event as a string. It then loads one request and checks two things: only the no-fill failure
 * arrived, and the loader does not report itself ready.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ad.webview.ContentAdListener;
import ads.loader.AdListener;
import ads.loader.IAdLoader;
import ads.nativead.loader.NativeAdBuilder;

/** A native ad built and loaded against the ad network, which has no fill: the listener hears no-fill. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdNoFillTest {

    @Test
    public void noFillReachesTheAdListener() throws Exception {
        List<String> events = new ArrayList<>();
        NativeAdBuilder builder = new NativeAdBuilder(RuntimeEnvironment.getApplication(), "unit-native", null, new VersionInfoParcel("19.0.1", 1), null);
        builder.setContentAdListener(new ContentAdListener() { });
        builder.setAdListener(new AdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
        });
        IAdLoader loader = builder.build();

        loader.loadAd(new AdRequestParcel(1));
        // Idling the main looper delivers any callbacks the load posted to the main thread;
        // without this step the event list would still be empty when checked.
        ShadowLooper.idleMainLooper();

        // Exactly one event is expected, the failure with code 3, so a loaded callback before or
        // after it would fail the test.
        assertEquals(List.of("failed 3"), events);
        assertFalse(loader.isReady());
    }
}
