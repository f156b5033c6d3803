/*
 * Runs the ads SDK's background work on one shared thread pool.
 */
package ad.webview;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The ads SDK's background threads: work that must not run on the main thread. */
public final class BackgroundExecutor {
    /**
     * A cached pool starts new threads as needed and reuses idle ones, with no upper bound on
     * thread count.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Unlike execute, the returned Future captures any exception the task throws, rather than
     * passing it to the thread's handler.
     */
    public static Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
