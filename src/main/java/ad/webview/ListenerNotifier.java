/*
 * Ready callback that passes the listener's own value, cast to AdContainer, to its set method.
 */
package ad.webview;

public class ListenerNotifier implements AdContainer.ReadyListener {
    public final ListenerHolder.Listener listener;

    public ListenerNotifier(ListenerHolder holder, ListenerHolder.Listener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReady() {
        this.listener.set((AdContainer) this.listener.value);
    }
}
