/*
 * Updates the agent's session as a non-start update, using the timestamp captured when the task
 * was created.
 */
package analytics.store;

public class SessionSyncTask extends Action {
    public final AnalyticsAgent agent;
    public final long timestamp;


    public SessionSyncTask(AnalyticsAgent agent, long timestamp) {
        this.agent = agent;
        this.timestamp = timestamp;
    }

    @Override
    public void execute() {
        AnalyticsAgent.updateSession(this.agent, false, this.timestamp);
    }
}
