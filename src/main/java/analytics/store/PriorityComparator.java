package analytics.store;

import java.util.Comparator;

/**
 * Comparator that compares two Runnables based on priority.
 * Runnables that are TrackedFutures are dereferenced in order to get priority
 */
public class PriorityComparator implements Comparator<Runnable> {
    public static final String TAG = PriorityComparator.class.getSimpleName();

    /**
     * Lower numbers sort first; anything without a reachable priority gets Integer.MAX_VALUE and
     * so runs last.
     */
    public final int getPriority(Runnable runnable) {
        if (runnable != null) {
            PriorityTask task = null;
            if (runnable instanceof TrackedFuture) {
                task = (PriorityTask) ((TrackedFuture)runnable).taskRef.get();
                // The future holds its task weakly, so a collected task falls to the back of the
                // queue.
                if (task == null) {
                    return Integer.MAX_VALUE;
                }
            } else if (runnable instanceof PriorityTask) {
                task = (PriorityTask) runnable;
            } else {
                String canonicalName = runnable.getClass().getName();
                return Integer.MAX_VALUE;
            }
            return task.priority;
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Compares two Runnable objects that may be PriorityTask or Future<PriorityTask>
     */
    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        int leftPriority = getPriority(lhs);
        int rightPriority = getPriority(rhs);

        // Compared explicitly rather than by subtraction, which could overflow with MAX_VALUE
        // priorities.
        if (leftPriority < rightPriority) {
            return -1;
        }
        if (leftPriority > rightPriority) {
            return 1;
        }
        return 0;
    }
}
