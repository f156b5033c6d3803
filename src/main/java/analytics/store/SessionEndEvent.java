/*
 * Event naming the ended session; it is a Runnable so it can be posted to a queue, and its run
 * hands the event itself to every registered listener.
 */
package analytics.store;

/** Posted when a session ends; running it tells the listeners. */
public class SessionEndEvent extends Event2 implements Runnable {
    public final Session2 session;

    public SessionEndEvent(Session2 session) {
        super("com.flurry.android.sdk.FlurrySessionEndEvent");
        this.session = session;
    }

    @Override
    public void run() {
        ListenerRegistry.getInstance().notifyListeners(this);
    }
}
