/*
 * Covers the successful e-mail flows against the stub server: sign-up, sign-in and password reset,
 * each started from Welcome through the Flow helpers. Each success is confirmed on both sides. On
 * the app side, the screen finishes and Prefs holds the saved token and user. On the server side,
 * the account and its login tokens are in place.
 */
package com.evvitra.guide.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.auth.views.SignInPageFragment;
import com.evvitra.guide.ui.auth.views.SignUpActivity;
import com.evvitra.guide.ui.auth.views.SignUpPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Server;

/** Signing up, signing in and resetting the password with e-mail, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EmailAuthTest {

    /** Opens sign-up from Welcome, fills it in with the password typed twice, and taps Sign up. */
    private static SignUpPageFragment signUp(String firstName, String lastName, String email, String password) throws Exception {
        Activity welcome = Flow.welcome();
        Flow.click(welcome.findViewById(R.id.btnLoginEmail));
        // The cast fails if tapping the email button opens any activity other than SignUpActivity.
        SignUpActivity signUp = (SignUpActivity) Host.follow();
        SignUpPageFragment page = Flow.fragment(signUp, SignUpPageFragment.class);
        Flow.type(page, R.id.firstName, firstName);
        Flow.type(page, R.id.lastName, lastName);
        Flow.type(page, R.id.email, email);
        Flow.type(page, R.id.password, password);
        // The same password goes into both fields, so the confirmation check passes unless the
        // screen changes one of them.
        Flow.type(page, R.id.etConfirmPassword, password);
        Flow.click(page.requireView().findViewById(R.id.signUp));
        return page;
    }

    @Test
    public void signUpWithEmail() throws Exception {
        SignUpPageFragment page = signUp("Kai", "Akana", "kai@example.com", "secret1");

        // A successful sign-up finishes the activity, and the test waits for that before reading
        // the server.
        Flow.waitFor(page.requireActivity()::isFinishing);
        Server.Account account = Host.server().accountByEmail("kai@example.com");
        assertEquals("Kai", account.firstName);
        // The token the app saved must be one the server issued for this account, which ties the
        // stored login to the new account.
        assertTrue(Host.server().tokensOf(account.id).contains(Prefs.getPrefs().getLoginToken()));
        assertEquals(account.id, Prefs.getPrefs().getUser().getId());
    }

    @Test
    public void signUpWithAPasswordEndingInASpace() throws Exception {
        // A password with a trailing space must be kept exactly as typed.
        SignUpPageFragment page = signUp("Malia", "Kahale", "malia@example.com", "secret1 ");

        // No mismatch error appears, so the space is not trimmed from one field alone.
        assertNull(Flow.error(page.requireView(), R.id.tilConfirmPassword));
        Flow.waitFor(page.requireActivity()::isFinishing);
        // The server can check the password with its space, so the space was sent unchanged.
        assertTrue(Host.server().accountByEmail("malia@example.com").checkPassword("secret1 "));
    }

    @Test
    public void signInWithEmail() throws Exception {
        Flow.account("lani@example.com", "secret1");
        SignInPageFragment page = Flow.openSignIn(Flow.welcome());
        Flow.type(page, R.id.email, "lani@example.com");
        Flow.type(page, R.id.password, "secret1");
        Flow.click(page.requireView().findViewById(R.id.signIn));

        Flow.waitFor(page.requireActivity()::isFinishing);
        Server.Account account = Host.server().accountByEmail("lani@example.com");
        assertTrue(Host.server().tokensOf(account.id).contains(Prefs.getPrefs().getLoginToken()));
        // The form held only the email and the password, so the first name saved in Prefs must
        // come from the server's reply.
        assertEquals("Lani", Prefs.getPrefs().getUser().getFirstName());
    }

    @Test
    public void resetPassword() throws Exception {
        Flow.account("noe@example.com", "secret1");
        SignInPageFragment page = Flow.openSignIn(Flow.welcome());
        Flow.click(page.requireView().findViewById(R.id.forgotPassword));
        Activity forgot = Host.follow();
        ((android.widget.TextView) forgot.findViewById(R.id.email)).setText("noe@example.com");
        Flow.click(forgot.findViewById(R.id.reset));

        // Waiting until the stub server has recorded a reset mail ensures that get(0) below has an
        // element.
        Flow.waitFor(() -> !Host.server().resetMails().isEmpty());
        assertEquals("noe@example.com", Host.server().resetMails().get(0).email);
        // The confirmation dialog is checked after the mail, so both the request and the screen's
        // response are covered.
        Flow.waitFor(() -> forgot.getString(R.string.message_check_your_email).equals(Flow.dialogMessage()));
    }
}
