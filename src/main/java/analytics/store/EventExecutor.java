/*
 * Lazily created single executor for kl tasks, built on TaskExecutor with a priority-ordered work
 * queue.
 */
package analytics.store;

import com.flurry.sdk.kl;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class EventExecutor extends TaskExecutor<kl> {
    public static EventExecutor instance;

    public EventExecutor() {
        super(
                EventExecutor.class.getName(),
                0,
                5,
                5000L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(
                        11, new PriorityComparator()
                )
        );
    }

    public static synchronized EventExecutor getInstance() {
        if (instance == null) instance = new EventExecutor();
        return instance;
    }
}
