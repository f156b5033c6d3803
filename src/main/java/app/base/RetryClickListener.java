package app.base;

import android.view.View;

/**
 * Install button of the update snackbar: completes the downloaded in-app update.
 */
public final class RetryClickListener implements View.OnClickListener {
	public final BaseActivity2 activity;

	public RetryClickListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.reviewManager.completeUpdate();
	}
}
