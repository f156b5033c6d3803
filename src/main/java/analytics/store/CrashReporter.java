/*
 * Records uncaught exceptions in the shared session store and winds down open contexts when a
 * crash arrives. init reads the CaptureUncaughtExceptions flag, subscribes to later changes of it,
 * and registers this reporter with the process-wide chained handler, which then calls
 * uncaughtException on a crash. That method always prints the trace and stores an uncaught error
 * record only while capture is on. It then emits an END event for each active context, clears
 * them, posts a cleanup task and lets the config manager react.
 */
package analytics.store;

import android.content.Context;

import com.flurry.sdk.lc;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Crash Reporter catches and records any uncaught exceptions.
 */
public class CrashReporter implements Module, ValueStore.ValueListener, Thread.UncaughtExceptionHandler {

  public static final String TAG = CrashReporter.class.getSimpleName();

  /**
   * Whether uncaught exceptions are recorded.
   */
  public boolean captureEnabled;

  public CrashReporter() {
  }

  @Override
  public void init(Context context) {
    ValueStore t = ConfigLoader.getStore();

    // initialize values
    captureEnabled = (Boolean) t.getValue("CaptureUncaughtExceptions");
    // register listener
    t.addListener("CaptureUncaughtExceptions", this);

    // The installer is created once under its class lock, so the default handler is replaced only
    // on the first init, even if several reporters start at the same time.
    DefaultHandlerInstaller installer;
    synchronized (DefaultHandlerInstaller.class) {
      if (DefaultHandlerInstaller.instance == null) {
        DefaultHandlerInstaller.instance = new DefaultHandlerInstaller();
      }
      installer = DefaultHandlerInstaller.instance;
    }
    // The map holds its keys weakly, so this registration lasts only while the reporter is
    // referenced elsewhere.
    synchronized (installer.handlers) {
      installer.handlers.put(this, null);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    throwable.printStackTrace();

    if (captureEnabled) {
      // With a non-empty stack trace the message becomes the wrapped form, e.g. "boom" gives "
      // (boom)\n", or stays empty if there is no message; without a trace it is the bare message.
      String message = "";
      StackTraceElement[] stackTraceElements = throwable.getStackTrace();
      if (stackTraceElements != null && stackTraceElements.length > 0) {
        StringBuilder builder = new StringBuilder();
        if (throwable.getMessage() != null) {
          builder.append(" (" + throwable.getMessage() + ")\n");
        }
        message = builder.toString();
      } else if (throwable.getMessage() != null) {
        message = throwable.getMessage();
      }

      SessionStore store = SingletonHolder.getInstance().getSessionStore();

      if (store != null) {
        String exceptionName = throwable.getClass().getName();
        synchronized (store) {
          store.errorCount++;
          // At 50 stored errors the first entry whose kind is not uncaught is overwritten; if all
          // 50 are uncaught, the crash is counted in errorCount but not stored.
          if (store.errors.size() >= 50) {
            // Replace the first stored error that is not an uncaught one
            for (int i = 0; i < store.errors.size(); i++) {
              String errorId = store.errors.get(i).kind;
              if (errorId != null && !"uncaught".equals(errorId)) {
                Long timestamp = System.currentTimeMillis();
                CrashReport record = new CrashReport(store.errorIdCounter.incrementAndGet(),
                    timestamp, "uncaught", message, exceptionName, throwable);
                store.errors.set(i, record);
                break;
              }
            }
          } else {
            Long timestamp = System.currentTimeMillis();
            CrashReport record = new CrashReport(store.errorIdCounter.incrementAndGet(),
                timestamp, "uncaught", message, exceptionName, throwable);
            store.errors.add(record);
            Logger.log(5, SessionStore.TAG, "Error logged: " + record.kind);
          }
        }
      }
    }

    ModuleManager moduleManager = ModuleManager.getInstance();
    synchronized (moduleManager) {
      for (Map.Entry entry : moduleManager.activeContexts.entrySet()) {
        lc event = new lc();
        event.b = new WeakReference<>(entry.getKey());
        event.c = (ContextInfo) entry.getValue();
        event.d = lc.a.END;
        event.e = AppContext.getInstance().getTimestamp();
        event.a();
      }
      moduleManager.activeContexts.clear();
      SdkCore.core.post(new ModuleCleanupTask(moduleManager));
    }

    ConfigManager configManager = ConfigManager.getInstance();
    synchronized (configManager) {
      configManager.handleCrash();
    }
  }

  @Override
  public void onValueChanged(String name, Object value) {
    if (name.equals("CaptureUncaughtExceptions")) {
      captureEnabled = (Boolean) value;
    }
  }

}
