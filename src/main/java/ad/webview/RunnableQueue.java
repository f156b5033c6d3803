package ad.webview;

import java.util.ArrayList;
import java.util.List;

@KeepAnnotation
public class RunnableQueue {
    public final Object lock = new Object();
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Posted to the main handler at flush. enqueue never adds to this list.
     */
    public final List<Runnable> postedTasks = new ArrayList<>();
    /**
     * Never reset once true, so the body of flush runs at most once.
     */
    public boolean flushed = false;

    /**
     * Adds a task to the queue. If the queue has already been flushed, the task is
     * submitted to a background thread for execution.
     *
     * @param task The task to enqueue.
     */
    public void enqueue(Runnable task) {
        synchronized (lock) {
            if (flushed) {
                BackgroundExecutor.execute(task);
            } else {
                pendingTasks.add(task);
            }
        }
    }

    /**
     * Runs the pending tasks and marks the queue as flushed, so that tasks enqueued
     * afterwards run right away.
     */
    public void flush() {
        synchronized (lock) {
            if (flushed) {
                return;
            }

            // Dispatched while the lock is held. An enqueue racing with flush therefore either
            // joins the list or sees flushed set, never both.
            for (Runnable pendingTask : pendingTasks) {
                BackgroundExecutor.execute(pendingTask);
            }

            for (Runnable postedTask : postedTasks) {
                AdUtil.handler.post(postedTask);
            }

            pendingTasks.clear();
            postedTasks.clear();
            this.flushed = true;
        }
    }
}
