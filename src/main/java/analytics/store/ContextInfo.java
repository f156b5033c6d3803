/*
 * Plain holder of a context's name and start time, with no behaviour.
 */
package analytics.store;

/** What the library keeps about an open context: its name and when it started. */
public class ContextInfo {
    public String name;
    public long startTime;
}
