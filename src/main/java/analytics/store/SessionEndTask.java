/*
 * While holding the global session's lock, and only if the session is active, this sets its end
 * time to the given timestamp. It then logs a session-end event and posts a SessionEndEvent. The
 * agent argument is not kept.
 */
package analytics.store;

public class SessionEndTask extends Action {
    public final long timestamp;


    public SessionEndTask(AnalyticsAgent agent, long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void execute() {
        Session2 session = SingletonHolder.getInstance().session;
        synchronized (session) {
            if (session.active) {
                DebugState.trace();
                session.setEndTime(this.timestamp);
                session.logEvent("flurry.session_end", null);
                SdkCore.core.post(new SessionEndEvent(session));
            }

        }
    }


}
