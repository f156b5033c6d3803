/*
 * Action that runs one sendNext step for its sender when executed.
 */
package analytics.store;

public class SendNextTask extends Action {
	public final ReportSender sender;

	public SendNextTask(ReportSender sender) {
		this.sender = sender;
	}

	@Override
	public void execute() {
		ReportSender.sendNext(this.sender);
	}
}
