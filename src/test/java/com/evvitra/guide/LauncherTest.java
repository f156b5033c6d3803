package com.evvitra.guide;

import static org.junit.Assert.assertEquals;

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
        Prefs.getPrefs().setLoginToken("token");
        Host.launch();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void guestWhoSignsUpLaterGoesToMain() {
        Prefs.getPrefs().setSignUpLater(true);
        Host.launch();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
