/*
 * Replaces the process default uncaught-exception handler with a fan-out handler on construction,
 * remembering the earlier default. On a crash the fan-out calls each registered handler,
 * swallowing anything they throw, then forwards the crash to the earlier default if there was one.
 */
package analytics.store;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class DefaultHandlerInstaller {
  public static DefaultHandlerInstaller instance;
  /**
   * Weak keys drop handlers no longer referenced elsewhere; values are always null since the type
   * is Void.
   */
  public final Map<Thread.UncaughtExceptionHandler, Void> handlers = new WeakHashMap<>();
  public final Thread.UncaughtExceptionHandler previousHandler;

  public DefaultHandlerInstaller() {
    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new ChainedHandler());
  }

  public final class ChainedHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
      Set<Thread.UncaughtExceptionHandler> h;
      synchronized (handlers) {
        h = handlers.keySet();
      }

      for (Thread.UncaughtExceptionHandler handler : h) {
        try {
          handler.uncaughtException(thread, throwable);
        } catch (Throwable e) {
          // just skip on error
        }
      }

      if (previousHandler != null) {
        try {
          previousHandler.uncaughtException(thread, throwable);
        } catch (Throwable e) {
          // just skip on error
        }
      }
    }
  }
}
