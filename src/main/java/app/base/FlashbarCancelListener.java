/*
 * Flashbar action that dismisses the activity's top flashbar when tapped; it does not use the
 * tapped Flashbar argument.
 */
package app.base;

import com.andrognito.flashbar.Flashbar;

public final class FlashbarCancelListener implements Flashbar.OnActionTapListener {
	public final BaseActivity2 activity;

	public FlashbarCancelListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionTapped(Flashbar flashbar) {
		this.activity.dismissTopFlashbar();
	}
}
