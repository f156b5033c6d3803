/*
 * RefreshableAdView is subclassed so that loadAd only records its request. A refresh is scheduled
 * while the banner is hidden, and virtual time is advanced on the main looper to see when the load
 * happens.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.nativead.loader.RefreshableAdView;

/** A banner's refresh reloads the ad while it is on screen; while it is hidden it tries again a minute later. */
@RunWith(RobolectricTestRunner.class)
public class BannerRefreshTest {

    @Test
    public void visibleBannerReloadsHiddenOneWaitsAMinute() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<AdRequestParcel> loads = new ArrayList<>();
        RefreshableAdView banner = new RefreshableAdView(activity) {
            @Override
            public void loadAd(AdRequestParcel adRequest) {
                loads.add(adRequest);
            }
        };
        activity.setContentView(banner);
        AdRequestParcel request = new AdRequestParcel(1);

        // The banner is GONE when the refresh fires at the one-second mark. No load happens, and
        // scheduled stays true because it tries again later.
        banner.setVisibility(View.GONE);
        banner.refreshScheduler.schedule(request, 1000L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, loads.size());
        assertTrue(banner.refreshScheduler.scheduled);

        banner.setVisibility(View.VISIBLE);
        // Timeline: the refresh fires at 1 s while hidden and is rescheduled for 61 s. The banner
        // is visible from 1 s on. At 60 s nothing has loaded yet, and at 61 s the banner loads the
        // same request object once.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(0, loads.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(request), loads);
    }
}
