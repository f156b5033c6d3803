/*
 * The type parameter does not narrow onEvent, which accepts any Event2.
 */
package analytics.store;

/** Listener of library events registered by name in ListenerRegistry. */
public interface EventListener<T extends Event2> {
    void onEvent(Event2 event);
}
