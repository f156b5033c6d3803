/*
 * Calls the agent's flush when the core queue runs this task.
 */
package analytics.store;

public class SessionFlushTask extends Action {
    public final AnalyticsAgent owner;


    public SessionFlushTask(AnalyticsAgent agent) {
        this.owner = agent;
    }

    @Override
    public void execute() {
        this.owner.flush();
    }
}
