/*
 * Robolectric tests of signing in with Google, LINE and Facebook from the Welcome screen. Each
 * test answers the provider's result itself, or lets the provider's activity run, and then checks
 * the account the stub server holds. signedIn waits until Prefs reports a login, then looks for
 * the server account of the given login type whose tokens include the token the app stored, which
 * ties the app's state to the server's. Each test ends by waiting for Welcome to finish.
 */
package com.evvitra.guide.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.List;

import stubs.server.Server;

/** Signing in through Facebook, Google and LINE from the Welcome screen; the server makes or finds the account. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /**
     * An account passes only if both the login type and the token match, so an account of another
     * type holding the same token fails; if nothing matches, an AssertionError is thrown.
     */
    private static Server.Account signedIn(String loginType) throws InterruptedException {
        Flow.waitFor(() -> Prefs.getPrefs().isLogged());
        String token = Prefs.getPrefs().getLoginToken();
        for (Server.Account a : Host.server().accounts()) {
            if (loginType.equals(a.loginType) && Host.server().tokensOf(a.id).contains(token)) return a;
        }
        throw new AssertionError("no " + loginType + " account holds the app's token");
    }

    /** Play services' sign-in screen can't run here; the test answers for it, with the account it would return. */
    @Test
    public void signInWithGoogle() throws Exception {
        Activity welcome = Flow.welcome();
        // The LINE group is hidden here because the language is not Japanese.
        assertEquals(View.GONE, welcome.findViewById(R.id.vwGrpLine).getVisibility());
        Flow.click(welcome.findViewById(R.id.rlLoginGoogle));
        ShadowActivity.IntentForResult request = Shadows.shadowOf(welcome).getNextStartedActivityForResult();
        // expirationTime is in seconds since the epoch, one hour from now, so the account is not
        // already expired when the app reads it.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1071\",\"tokenId\":\"google-token-1071\",\"email\":\"makana@example.com\","
                + "\"givenName\":\"Makana\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"o1071\",\"grantedScopes\":[\"email\"]}");
        // The account goes back under the extra the app reads; the server then records the token
        // as a social key prefixed with google:.
        Flow.returnResult(welcome, request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertTrue(signedIn("google").socialKeys.contains("google:google-token-1071"));
        assertTrue(Prefs.getPrefs().isGoogleSigned());
        Flow.waitFor(welcome::isFinishing);
    }

    @Test
    public void signInWithLine() throws Exception {
        // The code offers LINE only when the app's language is Japanese.
        Activity welcome = Flow.welcome("ja");
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.vwGrpLine).getVisibility());
        Flow.click(welcome.findViewById(R.id.btnLoginLine));
        // The LINE activity really runs here: returnResult starts it and hands back whatever
        // result it sets.
        Flow.returnResult(welcome);

        // The server gives LINE accounts an id that starts with line-.
        assertTrue(signedIn("line").lineId.startsWith("line-"));
        assertTrue(Prefs.getPrefs().isLineSigned());
        Flow.waitFor(welcome::isFinishing);
    }

    /**
     * Facebook's login screen can't run here; the test answers for it with the token it would
     * return. The app then asks Graph's /me (the server's, through the SDK's domain setting) for the profile.
     */
    @Test
    public void signInWithFacebook() throws Exception {
        // The SDK's Graph calls are pointed at the stub server's domain, and androidHttps makes
        // https connections trust that server's certificates.
        FacebookSdk.setFacebookDomain(Host.server().graphDomain());
        Flow.androidHttps(Host.server().graphTrust());
        // Registers the profile that Graph's /me returns for this token; the assertions below
        // compare against it.
        Host.server().facebookUser("fb-token-2042", "2042", "keoni@example.com", "Keoni", "Kahale");
        Activity welcome = Flow.welcome();
        Flow.click(welcome.findViewById(R.id.rlLoginFB));
        ShadowActivity.IntentForResult request = Shadows.shadowOf(welcome).getNextStartedActivityForResult();
        // The SDK's own login request is read from the started intent, so the result is built for
        // the exact request the app made.
        Parcelable login = request.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string and user id match the profile registered on the server above.
        AccessToken token = new AccessToken("fb-token-2042", FacebookSdk.getApplicationId(), "2042", List.of("public_profile", "email"),
                List.of(), List.of(), AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult is not public, so it is found by reflection and made accessible; its
        // first parameter type is the request's runtime class.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", login.getClass(), AccessToken.class);
        result.setAccessible(true);
        Flow.returnResult(welcome, request.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, login, token)));

        // The email and first name come from the Graph profile, not from the token.
        Server.Account account = signedIn("facebook");
        assertEquals("keoni@example.com", account.email);
        assertEquals("Keoni", account.firstName);
        Flow.waitFor(welcome::isFinishing);
    }
}
