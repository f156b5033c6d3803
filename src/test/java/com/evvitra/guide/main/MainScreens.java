/*
 * Drives a test from a cleared app state into Main as a newly signed-up user, and offers helpers
 * to read its screens. openMain calls freshProcess, then signUp, then launches and follows the
 * app, so the user and token that signUp leaves in Prefs are what the launched app finds.
 * waitUntil lets answers from the test server, which arrive on other threads, reach the main
 * looper. find and rowOf walk a view tree by the text it shows.
 */
package com.evvitra.guide.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.model.User;
import com.evvitra.guide.net.responses.LoginResponse;
import com.evvitra.guide.ui.main.views.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Brings a signed-in user from the app's start to Main, and finds what its screens show. */
final class MainScreens {

    private MainScreens() {
    }

    /** From the launcher to Main as a signed-in user, waiting until the synced content fills the tabs. */
    static MainActivity openMain() {
        freshProcess();
        signUp();
        Host.launch();
        MainActivity main = (MainActivity) Host.follow();
        // A null adapter means the tabs are not filled yet, so waiting here lets callers click
        // tabs as soon as this returns.
        waitUntil(() -> main.viewPager.getAdapter() != null);
        return main;
    }

    /**
     * Counts sign-ups in this JVM so each one uses a new address (main1, main2 and so on), and
     * these calls never send the server the same email twice.
     */
    private static int accounts;

    /** A user who signed up earlier on this device: the account on the server, its user and token kept as the app keeps them. */
    static void signUp() {
        User user = new User();
        user.setEmail("main" + (++accounts) + "@example.com");
        user.setPassword("secret123");
        user.setFirstName("Kai");
        user.setLastName("Lani");
        user.setLoginType("email");
        try {
            // Calls the server directly and synchronously, and reads the parsed LoginResponse from
            // the body.
            LoginResponse login = RemoteServiceHelper.getRetrofitInstance(Host.app()).create(ApiService.class).signUp(user).execute().body();
            Prefs.getPrefs().setUser(login.user);
            Prefs.getPrefs().setLoginToken(login.accessToken);
        } catch (java.io.IOException e) {
            // An I/O failure fails the test at once instead of going on without a signed-in user.
            throw new AssertionError(e);
        }
        // Drops the Retrofit instance built here with Host.app(), so the next getRetrofitInstance
        // call starts afresh.
        RemoteServiceHelper.clearRetrofitInstance();
    }

    /** Drops the app's singletons a previous test left, as a new process would start without them. */
    static void freshProcess() {
        Host.server();
        // Nulling the static instances makes the next use rebuild them, as a new process would.
        app.sync.SyncManager.instance = null;
        app.sync.ProblemTypeStore.instance = null;
        RemoteServiceHelper.clearRetrofitInstance();
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads), at most 10 s. */
    static void waitUntil(BooleanSupplier condition) {
        // 200 rounds with 50 ms sleeps give the 10 s bound. The condition is checked after each
        // idle, so work that a background thread posted has run first.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The server's recorded requests go into the message to show how far the app got.
        throw new AssertionError("condition not met in 10 s; requests: " + com.evvitra.guide.Host.server().requests());
    }

    /** The visible view under root that shows the text, or null. */
    static View find(View root, String text) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text matches a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order, so the first match wins: of two views with the
            // same text, the earlier one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (the child of the list) that holds the view. */
    static View rowOf(View view, ViewGroup list) {
        // The view must lie under list. This walks up one parent at a time until the parent is
        // list itself; for a title inside a row layout, it returns that row layout.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
