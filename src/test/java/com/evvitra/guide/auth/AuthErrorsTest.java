/*
 * Walks the auth screens through the Flow helpers, starting from the Welcome screen. The test
 * types into the forms and reads back each field's error text or the latest dialog message.
 * Client-side checks are compared against string resources and must keep the request from being
 * sent. Refusals from the stub server, for a taken email, a wrong password and an unknown reset
 * address, are polled for with Flow.waitFor because the replies arrive asynchronously.
 */
package com.evvitra.guide.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.auth.views.SignInPageFragment;
import com.evvitra.guide.ui.auth.views.SignUpPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the sign-up, sign-in and reset screens make, and the server's refusals they show. */
@RunWith(RobolectricTestRunner.class)
public class AuthErrorsTest {

    /**
     * Taps the email button on Welcome and returns the SignUpPageFragment inside the activity that
     * opens.
     */
    private static SignUpPageFragment signUpPage() {
        Activity welcome = Flow.welcome();
        Flow.click(welcome.findViewById(R.id.btnLoginEmail));
        return Flow.fragment(Host.follow(), SignUpPageFragment.class);
    }

    @Test
    public void signUpWithEmptyFieldsNamesEachOne() {
        // The request count is taken first, so only requests made during this test are searched
        // below.
        int before = Host.server().requests().size();
        SignUpPageFragment page = signUpPage();
        View form = page.requireView();
        Flow.click(form.findViewById(R.id.signUp));

        assertEquals(page.getString(R.string.firstNameEmpty), Flow.error(form, R.id.tilFirstName));
        assertEquals(page.getString(R.string.lastNameEmpty), Flow.error(form, R.id.tilLastName));
        assertEquals(page.getString(R.string.emailEmpty), Flow.error(form, R.id.tilEmail));
        assertEquals(page.getString(R.string.passwordEmpty), Flow.error(form, R.id.tilPassword));
        assertEquals(page.getString(R.string.confirmPasswordEmpty), Flow.error(form, R.id.tilConfirmPassword));
        // No sign-up request may reach the server while the form has errors.
        assertFalse(Host.server().requests().subList(before, Host.server().requests().size()).contains("PUT /api/v6/user/auth"));
    }

    @Test
    public void signUpWithBadFieldsNamesEachRule() {
        SignUpPageFragment page = signUpPage();
        View form = page.requireView();
        Flow.type(page, R.id.firstName, "Kai");
        Flow.type(page, R.id.lastName, "Akana");
        // Each bad value breaks one rule: nothing follows the @, the password has three characters
        // against a minimum of 6, and the confirmation differs in its last letter.
        Flow.type(page, R.id.email, "kai@");
        Flow.type(page, R.id.password, "abc");
        Flow.type(page, R.id.etConfirmPassword, "abd");
        Flow.click(form.findViewById(R.id.signUp));

        assertEquals(page.getString(R.string.emailFormatIncorrect), Flow.error(form, R.id.tilEmail));
        // The format argument 6 must match the number the screen puts into its message, or the two
        // strings differ.
        assertEquals(page.getString(R.string.passwordShort, 6), Flow.error(form, R.id.tilPassword));
        assertEquals(page.getString(R.string.confirmPasswordMismatch), Flow.error(form, R.id.tilConfirmPassword));
    }

    @Test
    public void signUpWithTakenEmailSaysItExists() throws Exception {
        // The account is created on the server first, so the email used for sign-up is already
        // taken.
        Flow.account("taken@example.com", "secret1");
        SignUpPageFragment page = signUpPage();
        Flow.type(page, R.id.firstName, "Kai");
        Flow.type(page, R.id.lastName, "Akana");
        Flow.type(page, R.id.email, "taken@example.com");
        Flow.type(page, R.id.password, "secret1");
        Flow.type(page, R.id.etConfirmPassword, "secret1");
        Flow.click(page.requireView().findViewById(R.id.signUp));

        // The refusal arrives asynchronously, so the test polls until the dialog shows the exists
        // message.
        Flow.waitFor(() -> page.getString(R.string.email_exists).equals(Flow.dialogMessage()));
        // After the refusal the app is still not signed in.
        assertFalse(Prefs.getPrefs().isLogged());
    }

    @Test
    public void signInWithWrongPasswordSaysSo() throws Exception {
        Flow.account("pua@example.com", "secret1");
        SignInPageFragment page = Flow.openSignIn(Flow.welcome());
        Flow.type(page, R.id.email, "pua@example.com");
        Flow.type(page, R.id.password, "secret2");
        Flow.click(page.requireView().findViewById(R.id.signIn));

        // The wrong-password refusal is shown in a dialog, in the same way as the taken email.
        Flow.waitFor(() -> page.getString(R.string.wrong_auth_data).equals(Flow.dialogMessage()));
        assertFalse(Prefs.getPrefs().isLogged());
    }

    @Test
    public void resetForUnknownEmailSaysNotFound() throws Exception {
        SignInPageFragment page = Flow.openSignIn(Flow.welcome());
        Flow.click(page.requireView().findViewById(R.id.forgotPassword));
        Activity forgot = Host.follow();
        ((android.widget.TextView) forgot.findViewById(R.id.email)).setText("nobody@example.com");
        Flow.click(forgot.findViewById(R.id.reset));

        // The not-found message appears as the email field's error, not in a dialog, so it is read
        // from the activity's decor view.
        Flow.waitFor(() -> forgot.getString(R.string.email_not_found_text).equals(Flow.error(forgot.getWindow().getDecorView(), R.id.tilEmailAddress)));
    }
}
