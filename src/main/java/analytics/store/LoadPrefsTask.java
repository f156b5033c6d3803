/*
 * Loads two values from the app's shared preferences into a SessionStore: whether the previous
 * report succeeded, and the initial run time.
 */
package analytics.store;

import android.content.SharedPreferences;

public class LoadPrefsTask extends Action {
	public final SessionStore store;

	public LoadPrefsTask(SessionStore store) {
		this.store = store;
	}

	@Override
	public void execute() {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs = AppContextHolder.executor.context
				.getSharedPreferences("FLURRY_SHARED_PREFERENCES", 0);
		this.store.previousSuccessful = prefs.getBoolean(
				"com.flurry.sdk.previous_successful_report", false);
		// If no initial run time is stored, the current session's start time is used instead; a
		// missing success flag reads as false.
		this.store.initialRunTime = prefs.getLong(
				"com.flurry.sdk.initial_run_time", SessionManager
						.getInstance().getStartTime());
	}
}
