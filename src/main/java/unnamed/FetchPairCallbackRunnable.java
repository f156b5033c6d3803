package unnamed;

import com.tonyodev.fetch2.fetch.FetchImpl$b;

import com.tonyodev.fetch2core.Func;

import kotlin.Pair;

/**
 * Splits a pair across two optional callbacks. Kind 0 sends the pair's second part to val$b, and kind
 * 1 sends its first part to val$c.
 */
public final class FetchPairCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchPairCallbackRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            // Either callback may be null, and then that part is dropped.
            Func secondCallback = ((FetchImpl$b)this.target).val$b;
            if (secondCallback != null) {
                secondCallback.call(((Pair)this.value).getSecond());
            }
            break;
        case 1:
            Func firstCallback = ((FetchImpl$b)this.target).val$c;
            if (firstCallback != null) {
                firstCallback.call(((Pair)this.value).getFirst());
            }
            break;
        default:
            // An unknown kind throws a NullPointerException.
            throw null;
        }

    }
}
