/*
 * Buys tours through the tour screen. Each purchase test opens the tour from Home, checks the
 * $9.99 price and follows the price button to LearnMoreActivity. The test then tells BillingClient
 * which product and token the next purchase returns, taps a price, and waits for the options
 * screen to finish. The activity result is handed back to the tour screen by hand before the
 * server records and app state are checked. Failure tests check that no request or a refused
 * request leaves the tour locked. The guest tests start without an account and use setSignUpLater,
 * then restore or link purchases made under the device's ANDROID_ID.
 */
package com.evvitra.guide.tour;

import static com.evvitra.guide.tour.TourScreens.await;
import static com.evvitra.guide.tour.TourScreens.openTourFromHome;
import static com.evvitra.guide.tour.TourScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.evvitra.guide.Host;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.home.views.TalveRixFragment;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Buying a tour or its bundle from the tour's screen through Play Billing and the server. */
@RunWith(RobolectricTestRunner.class)
public class TourPurchaseTest {

    /** Taps the price button and opens the purchase options it leads to. */
    public static LearnMoreActivity openPurchaseOptions(TourMenuActivity menu) {
        // Fails before any purchase if the tour screen shows another price.
        assertEquals("$9.99", ((android.widget.TextView) menu.findViewById(R.id.tvPrice)).getText().toString());
        menu.findViewById(R.id.rlPurchase).performClick();
        return (LearnMoreActivity) Host.follow();
    }

    /**
     * Hands the result that the finishing activity set to the tour screen, through receiveResult.
     * The intent names from's class so it matches the request the menu made.
     */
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
        // Set before the tap so the billing flow returns a paid purchase of this product with this
        // token.
        BillingClient.setTestPurchase("com.evvitra.guide.maui.tour.haleakala", "token-102");
        options.findViewById(R.id.tvSingleTourPrice).performClick();
        // The options screen finishing is the signal that billing and the server call are done.
        await(options::isFinishing);
        returnResult(menu, options);
        // The via value "purchase" separates a store purchase from "redeem" and "link" records.
        assertTrue(Host.server().purchaseRecords().stream().anyMatch(p -> "tour".equals(p.kind) && p.itemId == 102 && "purchase".equals(p.via)));
        assertTrue(App.getAppContent().getTour(102).isPurchased());
        // Once bought, the tour screen hides its purchase row.
        assertEquals(View.GONE, menu.llPurchaseOption.getVisibility());
    }

    @Test
    public void buysTheBundle() {
        TourScreens.signedInWithPlayStore("bundle" + System.nanoTime() + "@example.com");
        TourMenuActivity menu = openTourFromHome("Lahaina Walking Tour");
        LearnMoreActivity options = openPurchaseOptions(menu);
        // The bundle's product gives access to all three tours checked below.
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
        // Counts the requests made so far so that only those caused by the tap are checked. There
        // is no setTestPurchase here, so the tap meets no paid purchase.
        int before = Host.server().requests().size();
        options.findViewById(R.id.tvSingleTourPrice).performClick();
        settle();
        // Requests are kept as "METHOD path" strings; the purchase call must not appear.
        assertFalse(Host.server().requests().subList(before, Host.server().requests().size()).contains("POST /api/v6/tour/102/purchase"));
        assertFalse(App.getAppContent().getTour(102).isPurchased());
        // The options screen must stay open for another try.
        assertFalse(options.isFinishing());
    }

    @Test
    public void aPriceInACurrencyNoLocaleUsesShowsItsCode() {
        TourScreens.signedInWithPlayStore("xdr" + System.nanoTime() + "@example.com");
        TourMenuActivity menu = openTourFromHome("Haleakala Summit");
        // Play priced the products in a currency that no locale of the device uses.
        Prefs.getPrefs().setPriceCurrencyCode("XDR");
        LearnMoreActivity options = openPurchaseOptions(menu);
        // With no locale symbol for the code, the price text is the code followed directly by the
        // amount: "XDR" and 9.99 give "XDR9.99", with no space.
        assertEquals("XDR9.99", ((TextView) options.findViewById(R.id.tvSingleTourPrice)).getText().toString());
    }

    @Test
    public void aPurchaseTheServerRefusesLeavesTheTourLocked() throws Exception {
        // Another account already sent the store purchase with this token.
        TourScreens.signedInWithPlayStore("first" + System.nanoTime() + "@example.com");
        // Posts the purchase straight to the server with the first account's login token. The
        // receipt is JSON inside a JSON string, carrying token-used.
        Host.call("POST", "tour/102/purchase", "{\"receiptData\":\"{\\\"productId\\\":\\\"com.evvitra.guide.maui.tour.haleakala\\\",\\\"purchaseToken\\\":\\\"token-used\\\"}\"}", Prefs.getPrefs().getLoginToken());
        TourScreens.signedInWithPlayStore("second" + System.nanoTime() + "@example.com");
        TourMenuActivity menu = openTourFromHome("Haleakala Summit");
        LearnMoreActivity options = openPurchaseOptions(menu);
        // The second account's store purchase returns the same token, which the server already
        // took.
        BillingClient.setTestPurchase("com.evvitra.guide.maui.tour.haleakala", "token-used");
        int before = Host.server().requests().size();
        options.findViewById(R.id.tvSingleTourPrice).performClick();
        // The refusal surfaces as the latest dialog, whose message text must equal
        // error_network_error.
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && options.getString(R.string.error_network_error).equals(((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        });
        // Checks the purchase request really went out, so the lock comes from the server refusing
        // it, not from the app skipping the call.
        assertTrue(Host.server().requests().subList(before, Host.server().requests().size()).contains("POST /api/v6/tour/102/purchase"));
        assertFalse(App.getAppContent().getTour(102).isPurchased());
        assertFalse(options.isFinishing());
    }

    @Test
    public void aGuestRestoresTheToursBoughtOnThisDevice() throws Exception {
        // A fresh process with no account signed in.
        TourScreens.newProcessOnThisDevice();
        // This device bought the tour as a guest before the app's data was cleared.
        Host.call("POST", "tour/103/guestPurchase", "{\"deviceId\":\"" + Settings.Secure.getString(Host.app().getContentResolver(), Settings.Secure.ANDROID_ID) + "\",\"receiptData\":\"{\\\"productId\\\":\\\"com.evvitra.guide.maui.tour.lahaina\\\"}\"}", null);
        // Marks sign-up as put off, so openMain reaches Main without an account.
        Prefs.getPrefs().setSignUpLater(true);
        MainActivity main = TourScreens.openMain();
        main.findViewById(R.id.menu_my_stuff).performClick();
        settle();
        // My Stuff is page 2 of the pager, and its first child fragment is the list with the
        // restore button; a different order would break this cast.
        TalveRixFragment myTours = (TalveRixFragment) main.pagerAdapter.getFragment(2).getChildFragmentManager().getFragments().get(0);
        myTours.getView().findViewById(R.id.buttonRestorePurchase).performClick();
        // Only tour 103 was bought under this ANDROID_ID, so tour 102 must stay locked.
        await(() -> App.getAppContent().getTour(103).isPurchased());
        assertFalse(App.getAppContent().getTour(102).isPurchased());
    }

    @Test
    public void aGuestsPurchaseIsLinkedToTheAccountTheySignInTo() throws Exception {
        TourScreens.newProcessOnThisDevice();
        // Overrides the id that newProcessOnThisDevice set, so this guest purchase is tied to an
        // id of its own.
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "9a3e57d0c0ffee01");
        // Creates the account on the server directly, without signing the app in, so the purchase
        // below is made as a guest.
        Host.call("PUT", "user/auth", "{\"email\":\"guest@example.com\",\"password\":\"secret1\",\"firstName\":\"Noe\",\"lastName\":\"Kai\",\"loginType\":\"email\"}", null);
        Prefs.getPrefs().setSignUpLater(true);
        MainActivity main = TourScreens.openMain();
        // Reuses this Main instead of launching the app again.
        TourMenuActivity menu = TourScreens.openTourFromHome(main, "Haleakala Summit");
        LearnMoreActivity options = openPurchaseOptions(menu);
        BillingClient.setTestPurchase("com.evvitra.guide.maui.tour.haleakala", "token-guest");
        options.findViewById(R.id.tvSingleTourPrice).performClick();
        await(options::isFinishing);
        // Signing in from My Tours' prompt, through Welcome's "Sign in" link.
        main.openSignIn();
        // Host.follow returns the Welcome activity started by openSignIn.
        Activity welcome = Host.follow();
        welcome.findViewById(R.id.buttonSkip).performClick();
        settle();
        Activity signIn = com.evvitra.guide.auth.Flow.openSignIn(welcome).requireActivity();
        settle();
        ((TextView) signIn.findViewById(R.id.email)).setText("guest@example.com");
        ((TextView) signIn.findViewById(R.id.password)).setText("secret1");
        signIn.findViewById(R.id.signIn).performClick();
        // The server took this device's purchases into the account: the app restarts Main.
        await(signIn::isFinishing);
        // Consumes the Main activity that the app starts again after signing in.
        Host.follow();
        int account = Host.server().accountByEmail("guest@example.com").id;
        // Waits for the record of tour 102 with via "link" and owner "user:" plus the account id;
        // an id of 7, for example, gives "user:7".
        await(() -> Host.server().purchaseRecords().stream().anyMatch(p -> p.itemId == 102 && "link".equals(p.via) && ("user:" + account).equals(p.owner)));
        // After linking, the app keeps no scheduled purchases: the value is null, not an empty
        // list.
        assertEquals(null, Prefs.getPrefs().getScheduledPurchases());
    }
}
