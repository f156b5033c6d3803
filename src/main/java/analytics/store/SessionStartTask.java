/*
 * Updates the agent's session as a start, passing the session manager's start time, which is 0
 * when no session info exists.
 */
package analytics.store;

public class SessionStartTask extends Action {
    public final AnalyticsAgent.AgentTimerTask agentTimer;


    public SessionStartTask(AnalyticsAgent.AgentTimerTask agentTimer) {
        this.agentTimer = agentTimer;
    }

    @Override
    public void execute() {
        AnalyticsAgent.updateSession(this.agentTimer.agent, true, SessionManager.getInstance().getStartTime());
    }
}
