/*
 * Shared steps for the Robolectric sign-in tests. welcome() starts the app against the stub server
 * and skips onboarding. The tests then act on screens with click, type, openSignIn and
 * returnResult, and read what the screens show with dialogMessage, error and fragment. Main-thread
 * work runs only when the shadow main looper is idled, so each acting helper idles it afterwards,
 * and waitFor polls while server answers arrive from other threads. signedIn and account set up
 * server and Prefs state before the app starts. androidHttps replaces the process's https handler
 * and can succeed only once per JVM.
 */
package com.evvitra.guide.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;
import com.evvitra.guide.ui.auth.views.SignInPageFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import stubs.server.Server;

/** Steps the sign-in tests share: the app's start up to the Welcome screen's sign-in choices. */
public final class Flow {

    private Flow() {
    }

    /** Starts the app as a new process would and skips the onboarding pages to the sign-in choices. */
    static FragmentActivity welcome() {
        return welcome(null);
    }

    /** As welcome(), with the app's language set to the given one, as its language picker does. */
    static FragmentActivity welcome(String language) {
        Host.server();
        // The Retrofit client is a static of the app: a new process starts without one.
        RemoteServiceHelper.clearRetrofitInstance();
        Host.launch();
        // The language is set after launch but before the next screen is followed, so the Welcome
        // screen is built with it; the LINE test depends on this.
        if (language != null) AppUtils.setLanguageCode(Host.app(), language);
        FragmentActivity welcome = (FragmentActivity) Host.follow();
        // Skip leaves the onboarding pages, and the same activity is returned, now showing the
        // sign-in choices.
        click(welcome.findViewById(R.id.buttonSkip));
        return welcome;
    }

    static void click(View view) {
        // performClick runs the listener at once; idling the main looper afterwards runs what the
        // listener posted, such as fragment transactions or activity starts.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, with no focus or key events, so only text watchers react; the
     * fragment's view must already exist or requireView throws.
     */
    static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    /** Waits up to 10 s for an answer from the server to reach the main thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times with 50 ms of real sleep between checks, about 10 s, and idles
        // the looper each round so callbacks posted from network threads can run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle and check after the loop lets a condition met during the final sleep still
        // pass.
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Only the activity's top-level support fragments are searched, not child fragments, and
        // the first one of the type is returned; a plain Activity fails the cast.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The message of the dialog on screen, or null. */
    static String dialogMessage() {
        // Idling first lets a dialog posted from a callback be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so an older dialog still showing behind a dismissed
        // newer one gives null.
        if (dialog == null || !dialog.isShowing()) return null;
        // The platform message view is the one AlertDialog fills in; a dialog without that view
        // gives null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The error a TextInputLayout shows, or null. */
    static String error(View root, int id) {
        // The view with this id must be a TextInputLayout, or the cast throws.
        CharSequence error = ((TextInputLayout) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Opens the sign-in page as the Welcome screen's "Already have an account? Sign in" link does. */
    public static SignInPageFragment openSignIn(Activity welcome) {
        TextView link = welcome.findViewById(R.id.tvSignIn);
        // The link's text must be a Spanned with at least one ClickableSpan; calling the first
        // span's onClick reaches the link's handler without any touch positions.
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        // Host.follow() gives the activity the link started, and the sign-in fragment is taken
        // from it.
        return fragment(Host.follow(), SignInPageFragment.class);
    }

    /** Runs the activity the screen started for a result and hands its result back, as Android does. */
    static void returnResult(Activity from) {
        // This is the next activity started for a result by the screen; if there is none, started
        // is null and reading its intent throws.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        // The child runs so that it can set its result, and its code and data are then handed to
        // the requesting activity.
        Activity child = Host.start(started.intent);
        ShadowActivity shadow = Shadows.shadowOf(child);
        returnResult(from, started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    static void returnResult(Activity from, Intent request, int resultCode, Intent data) {
        // receiveResult routes the result to the activity's result handling with the original
        // request; idling lets the app finish what it posts.
        Shadows.shadowOf(from).receiveResult(request, resultCode, data);
        ShadowLooper.idleMainLooper();
    }

    /** A user who signed in earlier on this device: the account on the server, its user and token kept as the app keeps them. */
    static void signedIn(String email) throws IOException {
        // The account is created through the server's sign-up so that the server issues a token;
        // the first token issued is the one stored below.
        account(email, "secret1");
        Server.Account account = Host.server().accountByEmail(email);
        User user = new User();
        user.setId(account.id);
        user.setEmail(email);
        user.setFirstName(account.firstName);
        // Writing Prefs directly makes the next launch start signed in, with the email login type
        // and a token the server knows.
        user.setLoginType("email");
        Prefs.getPrefs().setUser(user);
        Prefs.getPrefs().setLoginToken(Host.server().tokensOf(account.id).get(0));
    }

    /** An e-mail account on the server, made as the app's sign-up does. */
    static void account(String email, String password) throws IOException {
        // This is a raw PUT to the stub server, outside the app's own client, so no app state
        // changes; the base URL and path are joined with no separator added.
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + "user/auth").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"loginType\":\"email\",\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"firstName\":\"Lani\",\"lastName\":\"Kea\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; any answer other than 200 fails the setup.
        if (c.getResponseCode() != 200) throw new IOException("sign-up answered " + c.getResponseCode());
        c.disconnect();
    }

    /**
     * Opens https URLs with Android's own connection (the JVM's refuses a GET in streaming mode,
     * which the Facebook SDK's Graph requests set), trusting the given certificates; once per process.
     */
    static void androidHttps(X509TrustManager trust) throws GeneralSecurityException {
        // A TLS context built on the given trust manager, so the server's certificates are
        // accepted.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{trust}, null);
        // The okhttp client bundled with the platform, using the test TLS factory and its standard
        // hostname check.
        com.android.okhttp.OkUrlFactory android = new com.android.okhttp.OkUrlFactory(new com.android.okhttp.OkHttpClient()
                .setSslSocketFactory(tls.getSocketFactory()).setHostnameVerifier(com.android.okhttp.internal.tls.OkHostnameVerifier.INSTANCE));
        // Only https is handed to the okhttp handler, and null keeps the JVM's default handlers
        // for every other protocol. The JVM accepts a single factory and throws an Error on a
        // second call, which is why this runs once per process.
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? android.createURLStreamHandler(protocol) : null);
    }
}
