/*
 * A mutable holder for one ReportSender reference, null until assigned.
 */
package analytics.store;

public class SenderHolder {
    public ReportSender sender;

}
