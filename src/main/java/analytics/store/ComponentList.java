/*
 * Lazily creates and caches one instance per registered class through its no-argument constructor.
 * classes is static and shared, so a registration applies to every list. get returns null for an
 * unregistered or unconstructible class, and a failed construction is tried again on the next
 * call.
 */
package analytics.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Components registered by class; each is made on first get. */
public class ComponentList {
    public static final List<Class> classes = new ArrayList<>();

    private final Map<Class<?>, Object> made = new HashMap<>();

    public synchronized Object get(Class<?> type) {
        synchronized (classes) {
            if (!classes.contains(type)) {
                return null;
            }
        }
        Object component = made.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            made.put(type, component);
        }
        return component;
    }
}
