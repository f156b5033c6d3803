/*
 * Shared steps for the tour tests. await, idle and settle run the main looper with real sleeps
 * between runs, so answers from network threads get posted and handled. newProcessOnThisDevice
 * clears static singletons and sets up the device. signedInWithPlayStore then signs up an account
 * against Host's server and stores its login. openMain and openTourFromHome navigate the app's
 * screens, and find locates a visible view by its exact text.
 */
package com.evvitra.guide.tour;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.model.User;
import com.evvitra.guide.net.responses.LoginResponse;
import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/** The way to a tour's screen from the app's start, shared by the tour tests. */
public final class TourScreens {

    /**
     * Only static helpers; there are no instances.
     */
    private TourScreens() {
    }

    /**
     * The condition is always tried at least once, and the deadline is checked only after a failed
     * try. The 10-second limit is wall-clock time, so with idle's 50 ms sleep it allows about 200
     * rounds. On timeout, the error lists every request the server received.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; requests: " + Host.server().requests());
            idle();
        }
    }

    /** Lets posted work and network answers run for a while. */
    static void idle() {
        // The first pass runs work already queued. The sleep lets background threads post their
        // answers, and the second pass runs those.
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    static void settle() {
        // Ten rounds, each sleeping 50 ms, so at least half a second of real time.
        for (int i = 0; i < 10; i++) idle();
    }

    /** A device with the Play Store, as billing needs; a new process with a new account signed in. */
    public static void signedInWithPlayStore(String email) {
        // Resets the process before signing up, so the sign-up uses a fresh Retrofit instance.
        newProcessOnThisDevice();
        User user = new User();
        user.setEmail(email);
        user.setPassword("secret123");
        user.setFirstName("Lani");
        user.setLastName("Kea");
        user.setLoginType("email");
        try {
            // execute() runs the call synchronously on the test thread. A failed response gives a
            // null body, and login.user then throws a NullPointerException.
            LoginResponse login = RemoteServiceHelper.getRetrofitInstance(Host.app()).create(ApiService.class).signUp(user).execute().body();
            // Stores the user and token so the app starts already signed in.
            Prefs.getPrefs().setUser(login.user);
            Prefs.getPrefs().setLoginToken(login.accessToken);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The instance built above predates the stored token, so it is dropped and the app's next
        // call builds a new one.
        RemoteServiceHelper.clearRetrofitInstance();
    }

    /** The app's new process on a device with the Play Store, as billing needs, and an ANDROID_ID. */
    static void newProcessOnThisDevice() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registers the package in Robolectric's shadow package manager only; nothing of it runs.
        Shadows.shadowOf(Host.app().getPackageManager()).installPackage(playStore);
        // A device's ANDROID_ID, with which the app asks for purchases.
        android.provider.Settings.Secure.putString(Host.app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5eed0c0ffee70125");
        // Singletons of the app a new process starts without.
        Host.server();
        // Nulling these static instances makes the next access create new ones, as a new process
        // would.
        app.sync.SyncManager.instance = null;
        app.sync.ProblemTypeStore.instance = null;
        RemoteServiceHelper.clearRetrofitInstance();
    }

    /** Starts the app and waits until Main's tabs are set up. */
    static MainActivity openMain() {
        Host.launch();
        MainActivity main = (MainActivity) Host.follow();
        // The pager's adapter is set only once Main's tabs exist.
        await(() -> main.viewPager.getAdapter() != null);
        return main;
    }

    /** Starts the app, waits for Home's tour list and taps the tour's row. */
    public static TourMenuActivity openTourFromHome(String title) {
        // Launches a new Main on every call.
        return openTourFromHome(openMain(), title);
    }

    static TourMenuActivity openTourFromHome(MainActivity main, String title) {
        main.findViewById(R.id.menu_tours).performClick();
        // Waits until Home is the current fragment and the row with this title has been bound.
        await(() -> main.currentFragment() instanceof HomeFragment
                && find(((HomeFragment) main.currentFragment()).toursRecyclerView, title) != null);
        RecyclerView tours = ((HomeFragment) main.currentFragment()).toursRecyclerView;
        View row = find(tours, title);
        while (row.getParent() != tours) row = (View) row.getParent();
        row.performClick();
        TourMenuActivity menu = (TourMenuActivity) Host.follow();
        // Lets the tour screen load its content before the caller reads it.
        settle();
        return menu;
    }

    /** The visible view under root that shows the text, or null. */
    static View find(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so a matching text under a GONE
        // parent is never returned.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly: "Road to Hana" does not match "Road to Hana Tour".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
