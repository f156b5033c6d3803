/*
 * A single proxy acts as all four listener kinds and records each callback as Interface.method. A
 * second proxy supplies the native request. Banner, interstitial, native and rewarded loads all go
 * through one adapter. The test then polls the main looper until the recorded set matches the
 * expected callbacks, or until time runs out. Finally it counts the SDK's log lines about missing
 * Play services.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

import ads.mediation.admob.AbstractAdMobAdapter;

/** The AdMob adapter's banner, interstitial, native and rewarded requests: each load goes to the SDK, which has no ad here; banner, interstitial and native failures reach their mediation listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdapterRequestsTest {

    @Test
    public void eachFormatReportsTheFailedLoadToItsListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The set is concurrent because callbacks may arrive on SDK threads while the test thread
        // reads it. Being a set, a callback that fires twice still counts once.
        Set<String> events = new ConcurrentSkipListSet<>();
        // The interface name is taken from getDeclaringClass, so methods with the same name on
        // different listeners are kept apart, for example MediationBannerListener.onAdFailedToLoad
        // and MediationNativeListener.onAdFailedToLoad.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MediationBannerListener.class,
                MediationInterstitialListener.class, MediationNativeListener.class, MediationRewardedVideoAdListener.class},
                (p, m, args) -> events.add(m.getDeclaringClass().getSimpleName() + "." + m.getName()) ? null : null);
        // Of the boolean queries, only isContentAdRequested answers true. Every int query returns
        // -1, and all other methods return null.
        NativeMediationAdRequest request = (NativeMediationAdRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NativeMediationAdRequest.class}, (p, m, args) -> m.getReturnType() == boolean.class
                        ? m.getName().equals("isContentAdRequested") : m.getReturnType() == int.class ? -1 : null);
        // buildExtras is abstract in the adapter. Here it returns an empty Bundle, so no extra
        // request parameters are added.
        AbstractAdMobAdapter adapter = new AbstractAdMobAdapter() {
            @Override public Bundle buildExtras(Bundle additionalParameters, Bundle serverParameters) { return new Bundle(); }
        };
        Bundle server = new Bundle();
        // The adapter reads the ad unit from the server bundle under AD_UNIT_ID_PARAMETER.
        server.putString(AbstractAdMobAdapter.AD_UNIT_ID_PARAMETER, "ca-app-pub-0/unit");

        adapter.requestBannerAd(context, (MediationBannerListener) listener, server, AdSize.BANNER, request, null);
        adapter.requestInterstitialAd(context, (MediationInterstitialListener) listener, server, request, null);
        adapter.requestNativeAd(context, (MediationNativeListener) listener, server, request, null);
        // The rewarded flow needs initialize before loadAd. Only onInitializationSucceeded is
        // expected from it, because its failed load reaches no listener method.
        adapter.initialize(context, request, null, (MediationRewardedVideoAdListener) listener, server, null);
        adapter.loadAd(request, server, null);

        Set<String> expected = new TreeSet<>(List.of("MediationBannerListener.onAdFailedToLoad", "MediationInterstitialListener.onAdFailedToLoad",
                "MediationNativeListener.onAdFailedToLoad", "MediationRewardedVideoAdListener.onInitializationSucceeded"));
        // The loop waits at most 20 seconds, idling the main looper and sleeping 50 ms each round.
        // It ends as soon as the set matches, so only a missing or extra callback lets it run out
        // the time.
        for (long end = System.currentTimeMillis() + 20000; !events.equals(expected) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, events);
        // The SDK without Play services tells of each of the four loads (the rewarded one's failure goes to no AdListener).
        assertEquals(ShadowLog.getLogsForTag("Ads").toString(), 4,
                ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.contains("Google Play services is either missing")).count());
    }
}
