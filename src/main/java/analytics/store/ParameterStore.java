/*
 * Holds a process-wide map of parameter maps and hands out copies of it.
 */
package analytics.store;

import java.util.HashMap;
import java.util.Map;

public class ParameterStore {

    public static final HashMap<String,Map<String,String>> parameters = new HashMap<>();
    public static ParameterStore instance;

    public static synchronized ParameterStore getInstance() {
        if (instance == null) {
            instance = new ParameterStore();
        }
        return instance;
    }

    public synchronized HashMap<String, Map<String, String>> snapshotParameters() {
        synchronized (parameters) {
            // Only the outer map is copied while holding its lock; the inner maps are the same
            // objects as in the live store.
            return new HashMap<>(parameters);
        }
    }
}
