package analytics.store;

import java.lang.ref.WeakReference;
import java.util.concurrent.FutureTask;

/**
 * Future wrapper for tracking the underlying PriorityTask
 */
public class TrackedFuture<V> extends FutureTask<V> {
    // weak reference to the original task behind this future
    public final WeakReference<Runnable> taskRef;

    /**
     * Keeps a weak reference to the task so priority lookups can reach it without keeping it
     * alive.
     */
    public TrackedFuture(Runnable runnable, V result) {
        super(runnable, result);
        taskRef = new WeakReference<Runnable>(runnable);
    }

}
