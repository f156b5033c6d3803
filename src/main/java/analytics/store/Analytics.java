/*
 * Collects app events in one process-wide list until the agent takes them. logEvent records an
 * event, posts a flush to the library queue once a context is set, then requests a survey.
 * takeEvents hands the whole list to the caller and empties it.
 */
package analytics.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry of the analytics library that the app logs its events through. Each event is kept,
 * in order, with its parameters and time, until the agent takes it into a session report, which
 * is kept on disk and uploaded (see AnalyticsDataSender).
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
            // The map is copied so later changes by the caller do not alter the stored event; a
            // null map becomes an empty one.
            events.add(new Event(name, params == null ? Collections.emptyMap() : new HashMap<>(params), System.currentTimeMillis()));
        }
        // While SdkCore.core has no context, the event is only kept, and the next flush takes it
        // along with the rest.
        if (SdkCore.core.context != null) {
            SdkCore.core.post(new SessionFlushTask(AnalyticsAgent.getInstance()));
        }
        // The app's surveys are set per event: a logged event asks for its survey.
        app.feature.survey.presenter.SurveyPresenter.requestSurvey(name);
    }

    /** Starts the library (from the Application): its store, sender and crash capture. */
    public static void init(Context context) {
        SdkCore.init(context);
    }

    /** The events logged since the last call, oldest first. */
    public static List<Event> takeEvents() {
        synchronized (events) {
            // Copying and clearing under one lock means an event logged concurrently lands in this
            // batch or the next, never in both or neither.
            List<Event> taken = new ArrayList<>(events);
            events.clear();
            return taken;
        }
    }
}
