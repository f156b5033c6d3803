/*
 * Tracks one session's flags and end time and forwards its work elsewhere: time updates go to the
 * agent, events to Analytics, and flushes as a task on the core queue.
 */
package analytics.store;

/** The app's current analytics session, as the session tasks drive it. */
public class Session2 {
    public boolean started;
    public boolean stopped;
    public boolean active;
    public long startTime;
    /**
     * Starts at -1, which holds until setEndTime is called.
     */
    public long endTime = -1;

    /** Brings the agent's session time up to now. */
    public void update() {
        update(AppContext.getInstance().getTimestamp());
    }

    public void update(long time) {
        AnalyticsAgent.updateSession(AnalyticsAgent.getInstance(), false, time);
    }

    /** Hands what the session collected to the store. */
    public void flush() {
        SdkCore.core.post(new SessionFlushTask(AnalyticsAgent.getInstance()));
    }

    public synchronized void setEndTime(long time) {
        endTime = time;
    }

    public void logEvent(String name, java.util.Map<String, String> params) {
        Analytics.logEvent(name, params);
    }

    /** Ends the session now: its end is logged and what it collected flushed. */
    public synchronized void endSession() {
        // The end time is set first, then the end event is logged, the flags flipped, and the
        // flush queued to run later on the core thread.
        setEndTime(AppContext.getInstance().getTimestamp());
        logEvent("flurry.session_end", null);
        active = false;
        stopped = true;
        flush();
    }
}
