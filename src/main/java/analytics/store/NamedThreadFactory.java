package analytics.store;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that creates threads in a common thread group, each named after
 * the group and its thread id.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    public final int priority;

    /**
     * All threads share one group named by baseName, and every thread gets the given priority.
     */
    public NamedThreadFactory(String baseName, int priority) {
        this.group = new ThreadGroup(baseName);
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread result = new Thread(group, r);
        // Names look like "base:17", where 17 is the thread's id.
        result.setName(group.getName() + ":" + result.getId());
        result.setPriority(priority);
        return result;
    }
}
