/*
 * Error callback for a Fetch enqueue: it casts the result to a Fetch Error and then drops it.
 */
package app.common2;

import com.tonyodev.fetch2core.Func;

public final class NoOpErrorListener implements Func {
    /**
     * It holds no state, so one shared instance serves every enqueue.
     */
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void call(Object result) {
        com.tonyodev.fetch2.Error error = (com.tonyodev.fetch2.Error) result;
    }
}
