package app.base;

/**
 * Starts the update check against the server when the availability code is 2.
 */
public final class UpdateAvailableListener implements d.j.b.e.a.i.c {
	public final BaseActivity2 activity;

	public UpdateAvailableListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		BaseActivity2 activity = this.activity;
		d.j.b.e.a.a.a updateInfo = (d.j.b.e.a.a.a) obj;
		if (updateInfo.o() == 2) {
			activity.apiService.updateApp().t0(new UpdateResultCallback(activity, updateInfo));
			activity.reviewManager.d(activity.uiHandler);
		}
	}
}
