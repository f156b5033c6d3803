/*
 * Mutable tally per event name, incremented once per logged event.
 */
package analytics.store;

/** How many times an event was logged in a report. */
public class EventCounter {
    public int count;
}
