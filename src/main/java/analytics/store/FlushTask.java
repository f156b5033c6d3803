package analytics.store;

/**
 * Starts a send pass, which does nothing if one is running or sending is paused; built with an
 * owner instead, it delegates to the owner's flush on whatever thread runs this task.
 */
public class FlushTask extends Action {
	public final ReportSender sender;
	public final SessionController owner;

	public FlushTask(ReportSender sender) {
		this.sender = sender;
		this.owner = null;
	}

	public FlushTask(SessionController owner) {
		this.sender = null;
		this.owner = owner;
	}

	@Override
	public void execute() {
		if (this.sender != null) {
			ReportSender.trySend(this.sender);
		} else {
			owner.flush();
		}
	}
}
