/*
 * Keeps the library state, plus a settings map that it hands out only as copies; trimMemory frees
 * the report list of the session store.
 */
package analytics.store;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reporting settings and the library's state (0 running, 3 after a crash); on a crash the
 * collected data is flushed and the queue drained so it is on disk before the process ends.
 */
public class ConfigManager {
    private static ConfigManager instance;

    public int state;
    private final Map<String, String> config = new HashMap<>();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized Map<String, String> getConfig() {
        // A copy, so callers cannot change the stored settings.
        return new HashMap<>(config);
    }

    /** Drops collected data that is already stored. */
    public void trimMemory() {
        SessionStore store = SessionStore.getInstance();
        synchronized (store) {
            store.reports.clear();
        }
    }

    public void handleCrash() {
        state = 3;
        AnalyticsAgent.getInstance().flush();
        CountDownLatch drained = new CountDownLatch(1);
        // The countdown is posted behind the tasks the flush queued, so the wait ends once the
        // queue reaches it, or after two seconds at most.
        SdkCore.core.post(drained::countDown);
        try {
            drained.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
