/*
 * Keeps one lazily made, process-wide registry holding the library's component list and
 * per-context info keyed by any object.
 */
package analytics.store;

import java.util.HashMap;
import java.util.Map;

/** The components of the running library and the contexts (activities) open in it. */
public class ModuleManager {
    private static ModuleManager instance;

    public ComponentList components = new ComponentList();
    /**
     * A plain HashMap with no locking of its own, so callers that share it across threads must
     * lock it themselves.
     */
    public final Map<Object, ContextInfo> activeContexts = new HashMap<>();

    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    public synchronized ComponentList getComponents() {
        return components;
    }
}
