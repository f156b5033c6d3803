/*
 * Flashbar action that dismisses the activity's bottom flashbar when tapped; it does not use the
 * tapped Flashbar argument.
 */
package app.base;

import com.andrognito.flashbar.Flashbar;

public final class FlashbarOkListener implements Flashbar.OnActionTapListener {
	public final BaseActivity2 activity;

	public FlashbarOkListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionTapped(Flashbar flashbar) {
		this.activity.dismissBottomFlashbar();
	}
}
