/*
 * Adds one bulk removal to the handler host's add and remove calls.
 */
package ad.webview;

/** An event handler host that can remove every handler added through it at once. */
public interface EventHandlerRegistry extends EventHandlerHost {
    void unregisterAll();
}
