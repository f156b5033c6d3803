/*
 * A single shared clock returning wall-clock milliseconds, which the agent's session times are
 * taken from.
 */
package analytics.store;

/** The library's clock. */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
