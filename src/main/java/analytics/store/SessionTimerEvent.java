/*
 * Event2 subclass fixed to a single event name.
 */
package analytics.store;

public class SessionTimerEvent extends Event2 {
    public SessionTimerEvent() {
        super("com.flurry.android.sdk.FlurrySessionTimerEvent");
    }
}
