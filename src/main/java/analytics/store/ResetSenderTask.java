/*
 * Unpauses the shared ReportSender and posts a FlushTask for it on the executor.
 */
package analytics.store;

public class ResetSenderTask extends Action {
	public void execute() {
		ReportSender reportSender = (ReportSender) SingletonHolder
				.getInstance().reportSender;
		reportSender.paused = false;
		AppContextHolder.executor.post(new FlushTask(
				(ReportSender) reportSender));
	}

	public ResetSenderTask(SessionStore store) {
	}
}
