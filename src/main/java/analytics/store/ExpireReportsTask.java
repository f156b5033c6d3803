/*
 * Holding the shared session tracker's lock, and only once the tracker has started, this runs
 * MathUtils.check. It then updates the tracker with the session start time and flushes it.
 */
package analytics.store;

public class ExpireReportsTask extends Action {
	public void execute() {
		Session2 tracker = SingletonHolder.getInstance().session;
		synchronized (tracker) {
			if (tracker.started) {
				MathUtils.check();
				tracker.update(SessionManager.getInstance().getStartTime());
				tracker.flush();
			}
		}
	}

	public ExpireReportsTask(SessionStore store) {
	}
}
