/*
 * Hands the object in value to one of two callbacks kept on the
 * FetchImpl$executeDeleteAction$$inlined$synchronized$lambda$1 in target. Kind 0 sends it as a
 * List, and kind 1 sends it as an Error.
 */
package unnamed;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$executeDeleteAction$$inlined$synchronized$lambda$1;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class FetchDeleteRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchDeleteRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$executeDeleteAction$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            // A null $func$inlined means the list goes nowhere and no call is made.
            if (callback != null) {
                callback.call((List)this.value);
            }
            break;
        // $func2$inlined is called without a null check, so it must be present for this kind.
        case 1:
            ((FetchImpl$executeDeleteAction$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            throw null;
        }

    }
}
