package analytics.store;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Data store used to communicate between modules, and offer change notification
 * when values are stored.
 * Keys and values an be any chosen by the developer
 */
public class ValueStore {
    // maps keys to values
    public Map<String, Object> values = new HashMap<String, Object>();

    // maps keys to value listeners
    public Map<String, List<ValueListener>> listeners = new HashMap<String, List<ValueListener>>();

    /**
     * Interface for listeners of properties. Called on the thread that changes the value
     */
    public interface ValueListener {
        /**
         * The implementor of is called whenever the value stored under a key is
         * modified or removed
         * @param key The key where the value change occured
         * @param value The new value stored under the provided key
         */
        public void onValueChanged(String key, Object value);
    }

    /**
     * Sets a value, and notifies any listeners if the value is different from
     * the previous value
     * @param key The key to change
     * @param value The value to set
     */
    public synchronized void setValue(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Object oldValue = values.get(key);
        // Null-safe equality: setting the same value, or null over an absent key, fires no
        // notification.
        boolean equal = (value == oldValue) || (value != null && value.equals(oldValue));
        if (!equal) {
            // Storing null removes the key, so getValue cannot tell a null value from a missing
            // key.
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            if (listeners.get(key) != null) {
                // Listeners run synchronously while this store's lock is held, on the caller's
                // thread.
                for (ValueListener listener : listeners.get(key)) {
                    listener.onValueChanged(key, value);
                }
            }
        }
    }

    /**
     * Returns the value for the provided key
     * @param key The key to get the value for
     * @return The value associated with the key
     */
    public synchronized Object getValue(String key) {
        return values.get(key);
    }

    /**
     * Adds a listener to receive change notificaitons for a given key
     * @param key The key to associate the listener with
     * @param listener Implementor of the ValueListener interface
     */
    public synchronized void addListener(String key, ValueListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<ValueListener> keyListeners = listeners.get(key);
        // A listener list is created lazily on first use; the same listener may be added twice and
        // is then notified twice.
        if (keyListeners == null) {
            keyListeners = new LinkedList<ValueListener>();
        }
        keyListeners.add(listener);
        listeners.put(key, keyListeners);
    }

    /**
     * Removes listening interest from the provided key and listener
     * @param key The key previously associated with the listener
     * @param listener The listener to remove
     * @return true if removal was successful, false otherwise
     */
    public synchronized boolean removeListener(String key, ValueListener listener) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        List<ValueListener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            return false;
        }
        // Removing the last listener leaves an empty list mapped under the key.
        return keyListeners.remove(listener);
    }
}
