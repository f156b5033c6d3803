/*
 * Each test sets up the stored login state and then starts the launcher activity through Host. It
 * then checks which activity Splash starts next, or which one it settles in.
 */
package com.evvitra.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from the manifest's launcher and checks where Splash sends the user. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstTimeUserGoesToWelcome() {
        Host.launch();
        assertEquals(WelcomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToMain() {
        // The preference is written before Host.launch, so Splash already sees it when it decides
        // where to go.
        Prefs.getPrefs().setLoginToken("token");
        assertStaysInMain();
    }

    @Test
    public void guestWhoSignsUpLaterGoesToMain() {
        Prefs.getPrefs().setSignUpLater(true);
        assertStaysInMain();
    }

    /**
     * Host.follow moves from the launched activity to the activity it starts.
     */
    private static void assertStaysInMain() {
        Host.launch();
        Activity main = Host.follow();
        assertEquals(MainActivity.class, main.getClass());
        // The activity must not be finishing, so MainActivity did not close itself or send the
        // user on.
        assertFalse(main.isFinishing());
    }
}
