package analytics.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry of the analytics library that the app logs its events through. Each event is kept,
 * in order, with its parameters and time, until the session store takes it.
 */
public final class Analytics {

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;
        public final long timestamp;

        Event(String name, Map<String, String> params, long timestamp) {
            this.name = name;
            this.params = params;
            this.timestamp = timestamp;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    private Analytics() {
    }

    public static void logEvent(String name, Map<String, String> params) {
        synchronized (events) {
            events.add(new Event(name, params == null ? Collections.emptyMap() : new HashMap<>(params), System.currentTimeMillis()));
        }
    }
}
