/*
 * Pairs outbound event sends with a name-keyed set of listeners for inbound events.
 */
package ad.webview;

import org.json.JSONObject;

/** Sends events to an ad page and keeps the named handlers of the events the page sends back. */
public interface EventHandlerHost {
    void emit(String eventName, String jsonString);

    void emitJson(String eventName, JSONObject jsonObject);

    void emitJsonPlain(String eventName, JSONObject jsonObject);

    void addHandler(String name, AdLoadListener adLoadListener);

    /**
     * Takes the same name and listener that were given to addHandler.
     */
    void removeHandler(String name, AdLoadListener adLoadListener);
}
