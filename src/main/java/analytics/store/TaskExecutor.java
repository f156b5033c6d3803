package analytics.store;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPoolExecutor wrapper that tracks Runnables that are PriorityTasks by their associated key
 * Provides a way to cancel PriorityTasks by key.
 */
public class TaskExecutor<T extends PriorityTask> {
    // the underlying executor to which tasks are delegated
    public final ThreadPoolExecutor executor;

    // keeps track of tasks by key
    public final MultiMap<Object, T> taskKeys = new MultiMap<>();

    // keeps track of key by TASK, for task removal in unmapTask
    public final HashMap<T, Object> keyByTask = new HashMap<>();

    // keeps track of futures by TASK, for best-effort cancellation in cancel(task)
    public final HashMap<T, Future<?>> futures = new HashMap<>();

    /**
     * Returns the PriorityTask behind a submitted runnable, or null when it is neither tracked nor
     * a PriorityTask.
     */
    public static PriorityTask unwrapTask(TaskExecutor<?> taskExecutor, Runnable runnable) {
        PriorityTask task;
        if (runnable instanceof TrackedFuture) {
            task = (PriorityTask) ((TrackedFuture<?>) runnable).taskRef.get();
        } else if (runnable instanceof PriorityTask) {
            task = (PriorityTask) runnable;
        } else {
            String canonicalName = runnable.getClass().getName();
            return null;
        }
        return task;
    }

    public TaskExecutor(String threadNamePrefix, int corePoolSize, int maxPoolSize, long keepAliveTime,
                        TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit,
                workQueue) {

            @Override
            public <V> RunnableFuture<V> newTaskFor(Runnable runnable, V value) {
                TrackedFuture<V> trackedFuture = new TrackedFuture<>(runnable, value);
                synchronized(futures) {
                    // The runnable is assumed to be a T; futures are keyed by task so cancel(task)
                    // can find them.
                    futures.put((T) runnable, trackedFuture);
                }
                return trackedFuture;
            }

            @Override
            public <V> RunnableFuture<V> newTaskFor(Callable<V> vCallable) {
                // not used
                throw new UnsupportedOperationException("Callable not supported");
            }

            @Override
            public void beforeExecute(Thread t, Runnable runnable) {
                super.beforeExecute(t, runnable);
                final PriorityTask task = unwrapTask(TaskExecutor.this, runnable);
                if (task == null)
                    return;
                new Action() {
                    @Override
                    public void execute() {
                    }
                }.run();
            }

            @Override
            public void afterExecute(Runnable runnable, Throwable throwable) {
                super.afterExecute(runnable, throwable);
                // The task is unmapped after it finishes so keys do not keep completed tasks
                // alive.
                final PriorityTask task = unwrapTask(TaskExecutor.this, runnable);
                if (task == null)
                    return;
                synchronized(futures) {
                    futures.remove(task);
                }
                unmapTask((T) task);

                new Action() {
                    @Override
                    public void execute() {
                    }
                }.run();
            }
        };
        // Rejected tasks are dropped silently but still removed from the tracking maps.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                super.rejectedExecution(runnable, threadPoolExecutor);

                final PriorityTask task = unwrapTask(TaskExecutor.this, runnable);
                if (task == null)
                    return;
                synchronized(futures) {
                    futures.remove(task);
                }
                unmapTask((T) task);

                new Action() {
                    @Override
                    public void execute() {
                    }
                }.run();
            }
        });
        // Worker threads run at minimum priority.
        executor.setThreadFactory(new NamedThreadFactory(threadNamePrefix, Thread.MIN_PRIORITY));
    }

    /**
     * Maps the Runnable associated with the provided key for tracking
     * @param key key that can be used to cancel task(s) later
     * @param runnable Runnable instance that implements PriorityTask to provide a priority, and can be canceled
     */
    public void schedule(Object key, T runnable) {
        synchronized(this) {
            synchronized (this) {
                // The task is mapped before submission so a fast-finishing task's unmapping finds
                // it already recorded.
                taskKeys.put(key, runnable);
                keyByTask.put(runnable, key);
            }
            executor.submit(runnable);
        }
    }

    /**
     * Unmaps the Runnable from all maps it may be associated with
     * @param task
     */
    public final void unmapTask(T task) {
        synchronized(this) {
            // A task that was never mapped yields a null key here.
            Object key = keyByTask.get(task);
            synchronized (this) {
                taskKeys.remove(key, task);
                keyByTask.remove(task);
            }
        }
    }

    // cancel a task
    public synchronized void cancel(final T task) {
        if (task == null) return;

        Future<?> future;
        synchronized(futures) {
            // remove the future if there is one
            future = futures.remove(task);
        }
        unmapTask(task);

        if (future != null) {
            // best effort cancellation
            future.cancel(true);
        }
        // the task itself is told to cancel as well
        new Action() {
            @Override
            public void execute() {
                task.cancel();
            }
        }.run();
    }

    // Cancel all submitted tasks associated with the provided key
    public synchronized void cancelAll(Object key) {
        // Tasks are copied first because cancel() unmaps them from taskKeys during iteration.
        HashSet<T> taskList = new HashSet<T>();
        taskList.addAll(taskKeys.get(key));

        // Cancel all tasks associated with the specified key
        for (T task : taskList) {
            this.cancel(task);
        }
    }
}
