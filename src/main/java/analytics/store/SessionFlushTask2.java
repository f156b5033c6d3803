/*
 * Resumes the shared session only if it has started: under the session lock it records the current
 * timestamp as resume time, clears the stopped flag and calls update.
 */
package analytics.store;

public class SessionFlushTask2 extends Action {

  public SessionFlushTask2(SessionStore sessionStore) {
  }

  @Override
  public void execute() {
    final Session2 session = SingletonHolder.getInstance().session;
    synchronized (session) {
      if (!session.started) {
        return;
      }
      SdkUtils.checkState();
      SessionTimes.resumeTime = AppContext.getInstance().getTimestamp();
      session.stopped = false;
      session.update();
    }
  }
}
