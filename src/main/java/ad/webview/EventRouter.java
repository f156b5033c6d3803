/*
 * Never instantiated; it only scopes the Receiver interface, which takes page events as either
 * text or parsed JSON.
 */
package ad.webview;

import org.json.JSONObject;

/** Routes events from an ad page's script to their receiver. */
public final class EventRouter {
    private EventRouter() {}

    /** Takes the events an ad page sends, as text or JSON. */
    public interface Receiver {
        void onEvent(String event, String json);

        void onJsonEvent(String event, JSONObject json);
    }
}
