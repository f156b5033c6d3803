/*
 * Delivers a result to the callbacks stored on the
 * FetchImpl$executeCancelAction$$inlined$synchronized$lambda$1 held in target. Kind 0 passes value
 * as a List, and kind 1 passes it as an Error.
 */
package unnamed;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$executeCancelAction$$inlined$synchronized$lambda$1;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class FetchCancelRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchCancelRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$executeCancelAction$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            // The first callback is optional, and when $func$inlined is null the list is dropped.
            if (callback != null) {
                callback.call((List)this.value);
            }
            break;
        // There is no null check here, so $func2$inlined must be set whenever this kind is run.
        case 1:
            ((FetchImpl$executeCancelAction$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            throw null;
        }

    }
}
