/*
 * Action that, when executed, asks its ReportSender to begin a send pass through trySend.
 */
package analytics.store;

public class FlushOnNetworkTask extends Action {
	public final ReportSender sender;

	public FlushOnNetworkTask(ReportSender sender) {
		this.sender = sender;
	}

	@Override
	public void execute() {
		ReportSender.trySend(this.sender);
	}
}
