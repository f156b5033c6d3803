/*
 * Keeps a two-way index between event names and weakly held listeners. An event can then reach
 * each live listener under its name, and a listener can be dropped from all of its names at once.
 * listenersByName and namesByListener are updated together, and every method that mutates them is
 * synchronized on the registry. notifyListeners copies the live listeners under the lock and then
 * posts each callback to AppContextHolder.executor outside the lock, so listeners run
 * asynchronously.
 */
package analytics.store;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of weakly held event listeners, keyed by event name.
 */
public class ListenerRegistry {
    // a registry for listeners, registered by event name
    public final MultiMap<String, WeakHandle<EventListener<?>>> listenersByName;
    /**
     * This is the reverse index that removeListener uses to find every name a listener is
     * registered under.
     */
    public final MultiMap<WeakHandle<EventListener<?>>, String> namesByListener;

    /**
     * Lazily created by getInstance.
     */
    public static ListenerRegistry instance;

    public ListenerRegistry() {
        listenersByName = new MultiMap<>();
        namesByListener = new MultiMap<>();
    }

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public synchronized void addListener (final String name, EventListener<?> listener) {
        if (TextUtils.isEmpty(name) || listener == null) {
            return;
        }
        // A new handle is built on each call, so the contains check and later removals depend on
        // WeakHandle equality between handles that wrap the same listener.
        WeakHandle<EventListener<?>> handle = new WeakHandle<EventListener<?>>(listener);
        List<WeakHandle<EventListener<?>>> handles = listenersByName.lookup(name, false);
        // The null check covers a name with no entries yet, and a listener already under this name
        // is not added twice.
        if (handles == null || !handles.contains(handle)) {
            listenersByName.put(name, handle);
            namesByListener.put(handle, name);
        }
    }

    public synchronized void removeListener (EventListener<?> listener) {
        if (listener == null) {
            return;
        }
        WeakHandle<EventListener<?>> handle =
                new WeakHandle<EventListener<?>>(listener);
        List<String> names = namesByListener.get(handle);
        for (String name : names) {
            listenersByName.remove(name, handle);
        }
        // The listener's key is dropped from the reverse index through its map field after it has
        // been removed under every name.
        namesByListener.map.remove(handle);
    }

    public synchronized int listenerCount(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // The count includes handles whose listener has been collected but not yet pruned by
        // notifyListeners.
        return listenersByName.get(name).size();
    }

    public synchronized void unregister(String name, EventListener<?> listener) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        WeakHandle<EventListener<?>> value = new WeakHandle<EventListener<?>>(listener);
        listenersByName.remove(name, value);
        // Only this one name and listener pair is removed, and the listener's other names stay
        // registered.
        namesByListener.remove(value, name);
    }

    public void notifyListeners(Event2 event) {
        final String name = event.name;

        List<EventListener<?>> tempListener = null;
        synchronized (this) {
            if (TextUtils.isEmpty(name)) {
                tempListener = Collections.emptyList();
            } else {
                tempListener = new ArrayList<>();
                for (Iterator<WeakHandle<EventListener<?>>> i =
                        listenersByName.get(name).iterator(); i.hasNext(); ) {
                    EventListener<?> listener = i.next().get();
                    if (listener == null) {
                        // Handles whose listener has been collected are removed through the
                        // iterator and skipped.
                        i.remove();
                    } else {
                        tempListener.add(listener);
                    }
                }
            }
        }

        // Callbacks are posted after the lock is released, so a listener runs without holding the
        // registry lock.
        for (final EventListener listener : tempListener) {
            AppContextHolder.executor.post(new Action() {
                @Override
                public void execute() {
                    listener.onEvent(event);
                }
            });
        }
    }
}
