package com.evvitra.guide.settings;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.support.view.SupportFragment;

/** A user who signed up on the server, on the app's Main screen with the Tour Guide tab open. */
final class TourGuide {

    static MainActivity main;
    static String token;

    private TourGuide() {
    }

    /** Signs up, starts the app from the launcher and opens tab 4; returns the tab's fragment. */
    static SupportFragment open() throws Exception {
        token = null;
        JsonObject body = new JsonObject();
        body.addProperty("email", "g" + System.nanoTime() + "@example.com");
        body.addProperty("password", "secret12");
        body.addProperty("firstName", "Kai");
        body.addProperty("lastName", "Lee");
        body.addProperty("loginType", "email");
        JsonObject answer = Host.call("PUT", "user/auth", body.toString(), token);
        token = answer.get("accessToken").getAsString();
        Prefs.getPrefs().setLoginToken(token);
        Prefs.getPrefs().setUser(new Gson().fromJson(answer.get("user"), User.class));
        Host.launch();
        main = (MainActivity) Host.follow();
        await(() -> main.viewPager.getAdapter() != null);
        main.bottomNav.setSelectedItemId(R.id.menu_support);
        ShadowLooper.idleMainLooper();
        return (SupportFragment) main.currentFragment();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
