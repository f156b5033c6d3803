/*
 * Install-state listener. Status 11 (DOWNLOADED) shows the update snackbar; status 4 (INSTALLED)
 * unregisters the activity's uiHandler from reviewManager when that manager is set.
 */
package app.base;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class UpdateStatusListener implements InstallStateUpdatedListener {
	public final BaseActivity2 activity;

	public UpdateStatusListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateUpdate(InstallState state) {
		BaseActivity2 activity = this.activity;
		if (state.installStatus() == 11) {
			activity.showUpdateSnackbar();
		} else if (state.installStatus() == 4 && activity.reviewManager != null) {
			activity.reviewManager.unregisterListener(activity.uiHandler);
		}
	}
}
