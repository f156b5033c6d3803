/*
 * Groups an ad's timing fields with a public lock object and a listener to tell of changes.
 */
package ad.webview;

/**
 * An ad's timing as its view reports it, under lock: when its response started (-1 before), its
 * delay and pause, and the times it was last updated and reported; the listener hears each change.
 */
public class TimingState {
    /**
     * The timing fields are plain, not volatile, so guarding reads and writes with this one
     * monitor is also what makes writes visible across threads.
     */
    public final Object lock = new Object();
    public final Listener listener;
    public long lastUpdate = -1L;
    public long delay;
    public boolean paused;
    public long now;
    public long lastReport;

    public TimingState(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onTimingChanged(TimingState timing);
    }
}
