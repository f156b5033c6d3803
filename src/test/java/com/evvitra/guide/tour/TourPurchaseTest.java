package com.evvitra.guide.tour;

import static com.evvitra.guide.tour.TourScreens.await;
import static com.evvitra.guide.tour.TourScreens.openTourFromHome;
import static com.evvitra.guide.tour.TourScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Buying a tour or its bundle from the tour's screen through Play Billing and the server. */
@RunWith(RobolectricTestRunner.class)
public class TourPurchaseTest {

    /** Taps the price button and opens the purchase options it leads to. */
    static LearnMoreActivity openPurchaseOptions(TourMenuActivity menu) {
        assertEquals("$9.99", ((android.widget.TextView) menu.findViewById(R.id.tvPrice)).getText().toString());
        menu.findViewById(R.id.rlPurchase).performClick();
        return (LearnMoreActivity) Host.follow();
    }

    static void returnResult(TourMenuActivity menu, Activity from) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        Shadows.shadowOf(menu).receiveResult(new Intent(menu, from.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    @Test
    public void buysATour() {
        TourScreens.signedInWithPlayStore("buyer" + System.nanoTime() + "@example.com");
        TourMenuActivity menu = openTourFromHome("Haleakala Summit");
        LearnMoreActivity options = openPurchaseOptions(menu);
        BillingClient.setTestPurchase("com.evvitra.guide.maui.tour.haleakala", "token-102");
        options.findViewById(R.id.tvSingleTourPrice).performClick();
        await(options::isFinishing);
        returnResult(menu, options);
        assertTrue(Host.server().purchaseRecords().stream().anyMatch(p -> "tour".equals(p.kind) && p.itemId == 102 && "purchase".equals(p.via)));
        assertTrue(App.getAppContent().getTour(102).isPurchased());
        assertEquals(View.GONE, menu.llPurchaseOption.getVisibility());
    }

    @Test
    public void buysTheBundle() {
        TourScreens.signedInWithPlayStore("bundle" + System.nanoTime() + "@example.com");
        TourMenuActivity menu = openTourFromHome("Lahaina Walking Tour");
        LearnMoreActivity options = openPurchaseOptions(menu);
        BillingClient.setTestPurchase("com.evvitra.guide.maui.bundle.all", "token-501");
        options.findViewById(R.id.tvBundlePrice).performClick();
        await(options::isFinishing);
        returnResult(menu, options);
        assertTrue(Host.server().purchaseRecords().stream().anyMatch(p -> "bundle".equals(p.kind) && p.itemId == 501));
        for (int tour : new int[]{101, 102, 103}) assertTrue(App.getAppContent().getTour(tour).isPurchased());
        assertEquals(View.GONE, menu.llPurchaseOption.getVisibility());
    }

    @Test
    public void aPurchaseNotPaidLeavesTheTourLocked() {
        TourScreens.signedInWithPlayStore("cancel" + System.nanoTime() + "@example.com");
        TourMenuActivity menu = openTourFromHome("Haleakala Summit");
        LearnMoreActivity options = openPurchaseOptions(menu);
        int before = Host.server().requests().size();
        options.findViewById(R.id.tvSingleTourPrice).performClick();
        settle();
        assertFalse(Host.server().requests().subList(before, Host.server().requests().size()).contains("POST /api/v6/tour/102/purchase"));
        assertFalse(App.getAppContent().getTour(102).isPurchased());
        assertFalse(options.isFinishing());
    }
}
