/*
 * Lazily made process-wide holder; its session and agent flag exist from creation, while the
 * report sender stays null until something sets it.
 */
package analytics.store;

/** The library's shared parts: the report sender, the current session and the agent's flag. */
public class SingletonHolder {
    private static SingletonHolder instance;

    public ReportSender reportSender;
    public final Session2 session = new Session2();
    public final FlagHolder agentFlag = new FlagHolder();

    public static synchronized SingletonHolder getInstance() {
        if (instance == null) {
            instance = new SingletonHolder();
        }
        return instance;
    }

    /**
     * Returns the store singleton, so the store is made on the first call.
     */
    public SessionStore getSessionStore() {
        return SessionStore.getInstance();
    }
}
