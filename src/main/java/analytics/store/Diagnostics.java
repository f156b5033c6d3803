/*
 * One lazily created, process-wide instance holding a public counter of logged events.
 */
package analytics.store;

/** Counts of what the library did, for diagnosis. */
public class Diagnostics {
    private static Diagnostics instance;

    public int eventsLogged;

    public static synchronized Diagnostics getInstance() {
        if (instance == null) {
            instance = new Diagnostics();
        }
        return instance;
    }
}
