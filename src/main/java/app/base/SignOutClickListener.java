/*
 * Sign-out button. It clears the sign-up-later flag and the login data, finishes this activity and
 * those below it with the same affinity, then opens WelcomeActivity.
 */
package app.base;

import android.content.DialogInterface;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

public final class SignOutClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity2 activity;

	public SignOutClickListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BaseActivity2 activity = this.activity;
		Prefs.getPrefs().setSignUpLater(false);
		activity.prefs.clearLoginData();
		activity.finishAffinity();
		WelcomeActivity.startWelcome(activity, false);
	}
}
