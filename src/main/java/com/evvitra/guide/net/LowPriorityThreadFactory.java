/*
 * Shared ThreadFactory, one per process through getFactory, whose threads are named download-1,
 * download-2 and so on.
 */
package com.evvitra.guide.net;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes numbered daemon threads that run at background priority, so downloads don't slow the UI.
 */
public class LowPriorityThreadFactory implements ThreadFactory {
    private static final LowPriorityThreadFactory factory = new LowPriorityThreadFactory();
    /**
     * Shared across calls; incrementAndGet keeps thread names unique even when threads are created
     * concurrently.
     */
    private final AtomicInteger count = new AtomicInteger();

    public static ThreadFactory getFactory() {
        return factory;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the new thread, because Process.setThreadPriority with no thread id
                // acts on the calling thread; setting it earlier would lower the caller's
                // priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "download-" + count.incrementAndGet());
        // Daemon threads don't keep the JVM alive once other threads end.
        thread.setDaemon(true);
        return thread;
    }
}
