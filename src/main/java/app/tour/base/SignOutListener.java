/*
 * Dialog button handler that signs the user out. It clears the sign-up-later flag and the stored
 * login data, then finishes this activity and those below it in the task before opening the
 * welcome screen.
 */
package app.tour.base;

import android.content.DialogInterface;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

public final class SignOutListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public SignOutListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        Prefs.getPrefs().setSignUpLater(false);
        host.prefs.clearLoginData();
        host.finishAffinity();
        WelcomeActivity.startWelcome(host, false);
    }
}
