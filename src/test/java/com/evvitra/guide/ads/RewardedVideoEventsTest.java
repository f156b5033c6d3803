/*
 * Builds a RewardedAdManager.AdState with tracking URLs on the stub server and a reward of 5
 * coins, and puts a recording listener in its loader field. The manager is then driven through
 * RewardedAdCallbackStub, as an adapter would drive it. The listener must hear started and then
 * the ad's own reward, not the adapter's. The manager must end in VIDEO_COMPLETED, and the server
 * must receive both tracking GETs, which are polled for.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvitra.guide.Host;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.dynamic.zze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.webview.RewardedAdCallbackStub;
import ad.webview.RewardedAdManager;
import ads.reward.client.IRewardItem;
import ads.reward.client.IRewardedVideoAdListener;
import stubs.server.Server;

/** A rewarded video's events from its adapter reach the app's listener, with the ad's own reward and tracking pings. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoEventsTest {

    @Test
    public void videoStartAndRewardAreTrackedAndDelivered() throws Exception {
        Server server = Host.server();
        RewardedAdManager.AdState state = new RewardedAdManager.AdState(RuntimeEnvironment.getApplication(), new VersionInfoParcel("19.0.1", 1), "unit-1");
        // The first list holds the start URL and the third holds the reward URL; the middle one is
        // null, and no request for it is checked.
        state.adData = new RewardedAdManager.AdData(
                new RewardedAdManager.TrackingInfo(Collections.singletonList(server.rootUrl() + "track/start"), null,
                        Collections.singletonList(server.rootUrl() + "track/reward")),
                new RewardedAdManager.RewardInfo("coins", 5));
        List<String> events = new ArrayList<>();
        state.loader = new Listener(events);
        RewardedAdManager manager = new RewardedAdManager(state);
        RewardedAdCallbackStub callbacks = new RewardedAdCallbackStub(manager);

        callbacks.onVideoStarted(zze.zzac(this));
        // The adapter reports adapter-points x1, but the listener is expected to report coins x5
        // from RewardInfo, so the ad's own reward takes its place.
        callbacks.onRewarded(zze.zzac(this), new RewardItemParcel(1, "adapter-points", 1));
        // Completion adds no event to the listener, as the first assertion shows; it only moves
        // videoState.
        callbacks.onVideoCompleted(zze.zzac(this));

        assertEquals(List.of("started", "rewarded coins x5"), events);
        assertEquals(RewardedAdManager.VIDEO_COMPLETED, manager.videoState);
        // Polls for up to 10 seconds, because the tracking requests have not necessarily reached
        // the server by the time the callbacks return.
        long end = System.currentTimeMillis() + 10000;
        while (!(server.requests().contains("GET /track/start") && server.requests().contains("GET /track/reward")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(server.requests().contains("GET /track/start"));
        assertTrue(server.requests().contains("GET /track/reward"));
    }

    /**
     * Records each callback as a short string in the order called; only started and rewarded are
     * expected in this test.
     */
    private static final class Listener extends IRewardedVideoAdListener.Stub {
        private final List<String> events;

        Listener(List<String> events) {
            this.events = events;
        }

        @Override public void onRewardedVideoAdLoaded() { events.add("loaded"); }
        @Override public void onRewardedVideoAdOpened() { events.add("opened"); }
        @Override public void onRewardedVideoStarted() { events.add("started"); }
        @Override public void onRewardedVideoAdClosed() { events.add("closed"); }
        @Override public void onRewardedVideoAdLeftApplication() { events.add("left"); }
        @Override public void onRewardedVideoAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }

        @Override
        public void onRewarded(IRewardItem item) throws android.os.RemoteException {
            events.add("rewarded " + item.getType() + " x" + item.getAmount());
        }
    }
}
