/*
 * Wraps an event handler host: emits go straight through, while each handler added or removed is
 * also recorded in or dropped from a set of name and listener pairs. unregisterAll() walks that
 * set, removes each recorded pair from the host with a debug message, and then clears the set.
 * Only handlers added through this wrapper are undone that way.
 */
package ad.webview;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Forwards to a delegate and remembers the handlers added through it,
 * so that all of them can be removed again at once.
 */
@KeepAnnotation
public class HandlerRegistry implements EventHandlerRegistry {

    public final EventHandlerHost delegate;
    /**
     * SimpleEntry compares by key and value, so adding the same name and listener twice keeps one
     * entry, and removeHandler finds it through an equal new pair.
     */
    public final HashSet<AbstractMap.SimpleEntry<String, AdLoadListener>> registeredHandlers;

    public HandlerRegistry(EventHandlerHost delegate) {
        this.delegate = delegate;
        this.registeredHandlers = new HashSet();
    }

    @Override
    public void emit(String eventName, String jsonString) {
        this.delegate.emit(eventName, jsonString);
    }

    @Override
    public void emitJson(String eventName, JSONObject jsonObject) {
        this.delegate.emitJson(eventName, jsonObject);
    }

    @Override
    public void addHandler(String name, AdLoadListener adLoadListener) {
        this.delegate.addHandler(name, adLoadListener);
        this.registeredHandlers.add(new AbstractMap.SimpleEntry(name, adLoadListener));
    }

    @Override
    public void removeHandler(String name, AdLoadListener adLoadListener) {
        this.delegate.removeHandler(name, adLoadListener);
        this.registeredHandlers.remove(new AbstractMap.SimpleEntry(name, adLoadListener));
    }

    @Override
    public void emitJsonPlain(String eventName, JSONObject jsonObject) {
        this.delegate.emitJsonPlain(eventName, jsonObject);
    }

    @Override
    public void unregisterAll() {
        Iterator iterator = this.registeredHandlers.iterator();

        while(iterator.hasNext()) {
            AbstractMap.SimpleEntry entry = (AbstractMap.SimpleEntry)iterator.next();
            StringBuilder message = (new StringBuilder("Unregistering eventhandler: ")).append(entry.getValue().toString());
            CameraUpdateFactoryUtil.debug(message.toString());
            this.delegate.removeHandler((String)entry.getKey(), (AdLoadListener)entry.getValue());
        }

        // Cleared after the loop rather than through the iterator, so the set is not changed while
        // it is being iterated.
        this.registeredHandlers.clear();
    }
}
