/*
 * If the agent asks for its session to end and a global session exists, that session is ended
 * while holding its lock, but only if it is active.
 */
package analytics.store;

public class SessionUpdateTask extends Action {
    public final AnalyticsAgent agent;


    public SessionUpdateTask(AnalyticsAgent agent) {
        this.agent = agent;
    }

    @Override
    public void execute() {
        Session2 session;
        if (this.agent.shouldEndSession && SingletonHolder.getInstance().session != null) {
            session = SingletonHolder.getInstance().session;
            synchronized (session) {
                if (session.active) {
                    DebugState.trace();
                    session.endSession();
                }
            }
        }
        // The flag is set by a separately posted action, so it becomes true only after this task
        // has returned and the queue runs that action.
        if (SingletonHolder.getInstance().agentFlag != null) {
            SdkCore.core.post(new Action() {

                @Override
                public void execute() {
                    SingletonHolder.getInstance().agentFlag.enabled = true;
                }
            });
        }
    }
}
