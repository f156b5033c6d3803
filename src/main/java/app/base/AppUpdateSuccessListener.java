/*
 * On a successful app-update info query, shows the activity's update snackbar when the install
 * status is 11, Play Core's DOWNLOADED state; any other status is ignored.
 */
package app.base;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener implements OnSuccessListener {
	public final BaseActivity2 activity;

	public AppUpdateSuccessListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		BaseActivity2 activity = this.activity;
		if (((AppUpdateInfo) result).installStatus() == 11) {
			activity.showUpdateSnackbar();
		}
	}
}
