/*
 * Plain counts, filled by SessionStore.snapshot from its report list size and its error count.
 */
package analytics.store;

/** Details of a snapshot of the store: how many reports and errors it held. */
public class SnapshotDetails {
    public int reportCount;
    public int errorCount;
}
