/*
 * Forwards any click on the view to the activity's onBackPressed, the same handler the system back
 * button triggers.
 */
package app.base;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
	public final BaseActivity2 activity;

	public BackClickListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.onBackPressed();
	}
}
