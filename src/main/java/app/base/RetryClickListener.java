package app.base;

import android.view.View;

/**
 * Retry button that calls the manager's first action.
 */
public final class RetryClickListener implements View.OnClickListener {
	public final BaseActivity2 activity;

	public RetryClickListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.reviewManager.a();
	}
}
