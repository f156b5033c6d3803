/*
 * Holds the library's single core object: the application context, a type-to-module registry, and
 * one daemon thread that runs posted tasks in order, at once or after a delay. init runs once per
 * process: it sets the context, loads settings, registers and starts each module, and then makes
 * the agent.
 */
package analytics.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Core of the analytics library: the application context, the single queue its tasks run on, and
 * the modules started by init.
 */
public final class SdkCore {
    public static final SdkCore core = new SdkCore();

    public volatile Context context;
    public final Map<Class<?>, Object> components = new HashMap<>();
    /**
     * One thread runs tasks one at a time in posting order; it is a daemon, so it never keeps the
     * process alive.
     */
    private final ScheduledExecutorService queue = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "analytics");
        thread.setDaemon(true);
        return thread;
    });

    private SdkCore() {
    }

    /** Starts the library once per process: settings, modules, the agent and its sender. */
    public static synchronized void init(Context context) {
        // A set context marks init as done, so later calls return at once.
        if (core.context != null) {
            return;
        }
        core.context = context.getApplicationContext();
        ConfigLoader.load();
        for (Module module : new Module[]{new SessionManager(), new CrashReporter()}) {
            // Each module is registered before its init runs, so getComponent can find it while it
            // starts.
            synchronized (core.components) {
                core.components.put(module.getClass(), module);
            }
            module.init(core.context);
        }
        AnalyticsAgent.getInstance();
    }

    public void post(Runnable task) {
        queue.execute(task);
    }

    public void postDelayed(Runnable task, long delayMs) {
        queue.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public Object getComponent(Class<?> type) {
        synchronized (components) {
            return components.get(type);
        }
    }
}
