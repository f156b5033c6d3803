/*
 * Action that runs one sendNext step for its sender; trySend posts it to begin a pass.
 */
package analytics.store;

public class SendNextOnResumeTask extends Action {
	public final ReportSender sender;

	public SendNextOnResumeTask(ReportSender sender) {
		this.sender = sender;
	}

	@Override
	public void execute() {
		ReportSender.sendNext(this.sender);
	}
}
