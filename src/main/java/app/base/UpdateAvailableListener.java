/*
 * When Play Core reports updateAvailability 2 (UPDATE_AVAILABLE), it calls apiService.updateApp
 * and gives the update info to UpdateResultCallback. It also registers the activity's uiHandler
 * with reviewManager.
 */
package app.base;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateAvailableListener implements OnSuccessListener {
	public final BaseActivity2 activity;

	public UpdateAvailableListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		BaseActivity2 activity = this.activity;
		AppUpdateInfo updateInfo = (AppUpdateInfo) result;
		if (updateInfo.updateAvailability() == 2) {
			activity.apiService.updateApp().enqueue(new UpdateResultCallback(activity, updateInfo));
			activity.reviewManager.registerListener(activity.uiHandler);
		}
	}
}
