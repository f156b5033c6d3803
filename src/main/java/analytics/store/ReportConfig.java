/*
 * Mutable holder that wraps a single SessionInfo as its settings.
 */
package analytics.store;

public class ReportConfig {
	public SessionInfo settings;
}
