package com.evvitra.guide.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing as a guest, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void continueAsGuest() {
        Activity welcome = Flow.welcome();
        Flow.click(welcome.findViewById(R.id.btnSingUpLater));

        Activity main = Host.follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(Prefs.getPrefs().isSignUpLater());
        assertFalse(main.isFinishing());
    }

    @Test
    public void signOut() throws Exception {
        Flow.signedIn("ola@example.com");
        Host.launch();
        MainActivity main = (MainActivity) Host.follow();
        main.bottomNav.setSelectedItemId(R.id.menu_support);
        Flow.waitFor(() -> main.findViewById(R.id.cardAccountSetting) != null);
        Flow.click(main.findViewById(R.id.cardAccountSetting));
        Activity settings = Host.follow();
        Flow.click(settings.findViewById(R.id.btnSignInSignOut));

        assertFalse(Prefs.getPrefs().isLogged());
        assertEquals(WelcomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
