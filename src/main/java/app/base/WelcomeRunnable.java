/*
 * Runnable that opens WelcomeActivity from the activity, with the disable-guest extra set to true
 * and the show-cancel extra set to false.
 */
package app.base;

import android.content.Context;
import android.content.Intent;

import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

public final class WelcomeRunnable implements Runnable {
	public final BaseActivity2 activity;

	public WelcomeRunnable(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Context context = activity;
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.putExtra("com.evvitra.guide.activity.Welcome.extra.disable.guest", true);
		intent.putExtra("com.evvitra.guide.activity.welcome.extra.show.cancel", false);
		// Unlike SignOutClickListener, it neither finishes the current activity nor clears any
		// stored data.
		context.startActivity(intent);
	}
}
