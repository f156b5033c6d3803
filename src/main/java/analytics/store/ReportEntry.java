/*
 * Base entry that pairs a SessionRecord2 payload with a name; CrashReportEntry extends it.
 */
package analytics.store;

public class ReportEntry {
	public SessionRecord2 payload;
	public String name;
}
