/*
 * Robolectric tests of session state: choosing to browse without an account, signing out from
 * account settings, and a token the stub server expires while the app is running. Each test drives
 * the screens through Flow and Host, then checks Prefs flags and which activity the app started
 * next.
 */
package com.evvitra.guide.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.tour.TourPurchaseTest;
import com.evvitra.guide.tour.TourScreens;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Browsing as a guest, signing out, and a session the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void continueAsGuest() {
        Activity welcome = Flow.welcome();
        // Choosing to sign up later sets the guest flag in Prefs and moves on to the main screen.
        Flow.click(welcome.findViewById(R.id.btnSingUpLater));

        Activity main = Host.follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(Prefs.getPrefs().isSignUpLater());
        // The main screen stays open rather than being finished right after it is shown.
        assertFalse(main.isFinishing());
    }

    @Test
    public void signOut() throws Exception {
        Flow.signedIn("ola@example.com");
        // The launch comes after signedIn, so the app starts with the stored user and token.
        Host.launch();
        MainActivity main = (MainActivity) Host.follow();
        // Selecting the support tab loads its fragment later, so the test waits for the account
        // card before tapping it.
        main.bottomNav.setSelectedItemId(R.id.menu_support);
        Flow.waitFor(() -> main.findViewById(R.id.cardAccountSetting) != null);
        Flow.click(main.findViewById(R.id.cardAccountSetting));
        Activity settings = Host.follow();
        Flow.click(settings.findViewById(R.id.btnSignInSignOut));

        assertFalse(Prefs.getPrefs().isLogged());
        // Signing out both clears the login and starts the Welcome screen as the next intent.
        assertEquals(WelcomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** The server drops the session while the app runs: the next call with it gets 401; the app says so and leads to Welcome. */
    @Test
    public void expiredSessionSignsOut() throws Exception {
        TourScreens.signedInWithPlayStore("stale@example.com");
        LearnMoreActivity options = TourPurchaseTest.openPurchaseOptions(TourScreens.openTourFromHome("Haleakala Summit"));
        // The start's purchase fetch has used the token; from now on the server no longer knows it.
        Flow.waitFor(() -> Host.server().requests().stream().anyMatch(r -> r.contains("/user/user_purchases/")));
        // The token is expired only after the start's purchase fetch has used it, so startup
        // succeeds and the purchase is the next call to get 401.
        Host.server().expireToken(Prefs.getPrefs().getLoginToken());
        // Set before the tap, so tapping the price completes a purchase whose server call carries
        // the expired token.
        BillingClient.setTestPurchase("com.evvitra.guide.maui.tour.haleakala", "token-102");
        Flow.click(options.findViewById(R.id.tvSingleTourPrice));

        // The wait is for the logged-out alert; the next line shows the app has already signed out
        // before the alert is answered.
        Flow.waitFor(() -> options.getString(R.string.alert_logged_out).equals(Flow.dialogMessage()));
        assertFalse(Prefs.getPrefs().isLogged());
        Flow.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(WelcomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
