/*
 * Mutable holder for an error message and a retry count.
 */
package analytics.store;

public class ReportRecord {
	public String errorMessage;
	public int retryCount;
}
