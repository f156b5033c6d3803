package app.base;

/**
 * Shows the update snackbar when the returned state code is 11.
 */
public final class AppUpdateSuccessListener implements d.j.b.e.a.i.c {
	public final BaseActivity2 activity;

	public AppUpdateSuccessListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		BaseActivity2 activity = this.activity;
		if (((d.j.b.e.a.a.a) obj).l() == 11) {
			activity.showUpdateSnackbar();
		}
	}
}
