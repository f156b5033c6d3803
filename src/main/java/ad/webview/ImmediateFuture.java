package ad.webview;

import java.util.concurrent.TimeUnit;

/**
 * An implementation of {@code Future} whose result is available immediately.
 *
 * @param <T> The type of result returned by this task.
 */
@KeepAnnotation
public class ImmediateFuture<T> implements ListenableTask<T> {

    /**
     * Fixed at construction; get() returns it without blocking.
     */
    public final T value;

    public final RunnableQueue executor;

    public ImmediateFuture(T value) {
        this.value = value;
        this.executor = new RunnableQueue();
        // Flushed once at construction, before any runnable can be queued.
        executor.flush();
    }

    @Override
    public boolean cancel(boolean interrupt) {
        // Always done, so cancelling never succeeds.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        // Timeout and unit are ignored.
        return value;
    }

    @Override
    public void execute(Runnable runnable) {
        // Runnables are handed to the queue flushed at construction.
        executor.enqueue(runnable);
    }
}
