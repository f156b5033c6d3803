/*
 * Signs up a user, resets state left by earlier tests, launches the app into Main and selects the
 * support tab. open stores the Main activity and the token in static fields that the settings
 * tests read afterwards, so it must run before either is used. await polls the main looper for any
 * condition and is how these tests wait for UI and server effects.
 */
package com.evvitra.guide.settings;

import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.support.view.SupportFragment;

/** A user who signed up on the server, on the app's Main screen with the Tour Guide tab open. */
final class TourGuide {

    /**
     * Set by open. It keeps the previous test's activity until open runs again.
     */
    static MainActivity main;
    /**
     * Token returned by Host.signUp. Tests send it with server calls and build the push token from
     * it.
     */
    static String token;

    private TourGuide() {
    }

    /** Signs up, starts the app from the launcher and opens tab 4; returns the tab's fragment. */
    static SupportFragment open() throws Exception {
        token = Host.signUp(null);
        // A device's ANDROID_ID, with which the app asks the server for purchases.
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "7e57c0ffee001234");
        // As in a new process: no HTTP client left from an earlier test, holding that test's stored token.
        RemoteServiceHelper.clearRetrofitInstance();
        // and no FileProvider roots kept from an earlier test's app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, so reflection is needed to reach and
        // clear it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Host.launch();
        main = (MainActivity) Host.follow();
        // The tab can be selected only once the view pager's adapter is set.
        await(() -> main.viewPager.getAdapter() != null);
        main.bottomNav.setSelectedItemId(R.id.menu_support);
        ShadowLooper.idleMainLooper();
        // The cast fails if the selected tab's fragment is not a SupportFragment.
        return (SupportFragment) main.currentFragment();
    }

    /** Runs the main looper until the condition holds, at most 20 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds with a 50 ms sleep make the 20 s limit. A condition that is already true
        // returns after one idle. The sleep gives background threads time to finish between
        // rounds.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
