/*
 * Extends ReportEntry with an array of tags and a stack trace string.
 */
package analytics.store;

public class CrashReportEntry extends ReportEntry {
	public String[] tags;
	public String stackTrace;
}
