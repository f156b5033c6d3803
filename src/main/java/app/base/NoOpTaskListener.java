package app.base;

import android.location.Location;

/**
 * Shared listener for tasks whose result is ignored.
 */
public final class NoOpTaskListener implements d.j.b.e.a.i.a {
	public static final NoOpTaskListener instance = new NoOpTaskListener();

	@Override
	public final void a(d.j.b.e.a.i.p task) {
		// Only reads the shared location; the completed task needs no other action.
		Location location = BaseActivity2.lastLocation;
	}
}
