package analytics.store;

import android.util.Log;

/**
 * A runnable that prints and swallows any throwable raised by {@link #execute()}.
 */
public abstract class Action implements Runnable {
  public static final String TAG = Action.class.getSimpleName();

  public Action() {}

  /**
   * Final, so a failure in any subclass is caught here and never reaches the thread running it.
   */
  @Override
  public final void run() {
    try {
      execute();
    } catch (Throwable e) {
      e.printStackTrace();
      Log.getStackTraceString(e);
    }
  }

  public abstract void execute();
}
