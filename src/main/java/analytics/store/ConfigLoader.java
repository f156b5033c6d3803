/*
 * Holds the library settings in one static ValueStore. load fills only the settings that are still
 * unset, so values set before it survive, and repeated calls change nothing.
 */
package analytics.store;

/** The library's settings store, filled with its defaults by load(). */
public final class ConfigLoader {
    private static final ValueStore store = new ValueStore();

    private ConfigLoader() {
    }

    public static ValueStore getStore() {
        return store;
    }

    public static synchronized void load() {
        if (store.getValue("CaptureUncaughtExceptions") == null) {
            store.setValue("CaptureUncaughtExceptions", Boolean.TRUE);
        }
        if (store.getValue("AgentVersion") == null) {
            store.setValue("AgentVersion", 1);
        }
    }
}
