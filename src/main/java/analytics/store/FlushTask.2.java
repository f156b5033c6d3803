package analytics.store;

/**
 * Starts a send pass, which does nothing if one is running or sending is paused.
 */
public class FlushTask extends Action {
	public final ReportSender sender;

	public FlushTask(ReportSender sender) {
		this.sender = sender;
	}

	@Override
	public void execute() {
		ReportSender.trySend(this.sender);
	}
}
