/*
 * Groups values under keys in lists and hands out the stored lists themselves, so a caller's
 * change to a returned list shows in the map; remove drops a key once its list is empty.
 */
package analytics.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Map of keys to lists of values. */
public class MultiMap<K, V> {
    public final Map<K, List<V>> map = new HashMap<>();

    /** The live list under key, made when create is set; null when absent otherwise. */
    public List<V> lookup(K key, boolean create) {
        List<V> values = map.get(key);
        if (values == null && create) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        return values;
    }

    public void put(K key, V value) {
        // Goes through lookup with create set, so the first value put under a key makes that key's
        // list.
        lookup(key, true).add(value);
    }

    /** The live list under key; an empty one when absent. */
    public List<V> get(K key) {
        List<V> values = map.get(key);
        // The empty list for an absent key is not stored, so adding to it leaves the map
        // unchanged.
        return values != null ? values : new ArrayList<>();
    }

    public boolean remove(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            return false;
        }
        boolean removed = values.remove(value);
        // Dropping the key once its list empties keeps lookup(key, false) returning null rather
        // than an empty list.
        if (values.isEmpty()) {
            map.remove(key);
        }
        return removed;
    }
}
