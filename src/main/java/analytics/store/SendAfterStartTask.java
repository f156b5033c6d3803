/*
 * Starts the store's session with the flag set to true, using the current session start time.
 */
package analytics.store;

public class SendAfterStartTask extends Action {
	public final SessionStore store;

	public SendAfterStartTask(SessionStore store) {
		this.store = store;
	}

	@Override
	public void execute() {
		SessionStore.startSession(this.store, true, SessionManager
				.getInstance().getStartTime());
	}
}
