package app.base;

/**
 * Reacts to update state changes: 11 shows the snackbar and 4 triggers the follow-up call.
 */
public final class UpdateStatusListener implements d.j.b.e.a.f.a {
	public final BaseActivity2 activity;

	public UpdateStatusListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Object obj) {
		BaseActivity2 activity = this.activity;
		d.j.b.e.a.d.a state = (d.j.b.e.a.d.a) obj;
		if (state.c() == 11) {
			activity.showUpdateSnackbar();
		} else if (state.c() == 4 && activity.reviewManager != null) {
			activity.reviewManager.c(activity.uiHandler);
		}
	}
}
