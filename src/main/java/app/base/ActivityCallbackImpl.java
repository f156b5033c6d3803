/*
 * Implements CreateAccountDialog's ActivityCallbacks with no methods of its own, and holds only
 * the BaseActivity2 it serves.
 */
package app.base;

import app.ui.dialog.CreateAccountDialog.ActivityCallbacks;

public final class ActivityCallbackImpl implements ActivityCallbacks {
	public final BaseActivity2 activity;

	public ActivityCallbackImpl(BaseActivity2 activity) {
		this.activity = activity;
	}
}
