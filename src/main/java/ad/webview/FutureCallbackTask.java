package ad.webview;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Passes the transformed result of a future to a settable result, or cancels it when the future fails.
 */
public final class FutureCallbackTask implements Runnable {
    public final SettableResult callback;
    public final ResultTransformer transformer;
    public final ListenableTask future;

    public FutureCallbackTask(SettableResult callback, ResultTransformer transformer, ListenableTask future) {
        this.callback = callback;
        this.transformer = transformer;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // Blocks until the future completes.
            Object result = this.future.get();
            // An exception thrown by transform is not caught and leaves callback unset.
            this.callback.set(this.transformer.transform(result));
        } catch (CancellationException | InterruptedException | ExecutionException e1) {
            // Any failure of the future cancels the callback with interruption allowed.
            this.callback.cancel(true);
        }
    }
}
