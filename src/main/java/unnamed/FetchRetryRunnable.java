/*
 * Sends the stored value to one of two callbacks on the
 * FetchImpl$retry$$inlined$synchronized$lambda$1 in target. Kind 0 casts it to a List, and kind 1
 * casts it to an Error.
 */
package unnamed;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$retry$$inlined$synchronized$lambda$1;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class FetchRetryRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchRetryRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$retry$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            // Without a $func$inlined callback the list is dropped silently.
            if (callback != null) {
                callback.call((List)this.value);
            }
            break;
        // $func2$inlined is called with no null check, so it must be set for this kind.
        case 1:
            ((FetchImpl$retry$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            throw null;
        }

    }
}
