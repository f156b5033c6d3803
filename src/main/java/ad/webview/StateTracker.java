/*
 * Keeps visibility listeners in a copy-on-write list, so looping over them to call onStateChanged
 * needs no lock and tolerates concurrent adds; a listener added twice is held twice.
 */
package ad.webview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the listeners told when the app's ads become visible or hidden. */
public final class StateTracker {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onStateChanged(boolean visible);
    }
}
