package app.base;

import android.location.Location;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Shared listener for tasks whose result is ignored.
 */
public final class NoOpTaskListener implements OnCompleteListener {
	public static final NoOpTaskListener instance = new NoOpTaskListener();

	@Override
	public final void onComplete(Task task) {
		// Only reads the shared location; the completed task needs no other action.
		Location location = BaseActivity2.lastLocation;
	}
}
