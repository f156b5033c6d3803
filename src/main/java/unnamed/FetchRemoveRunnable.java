/*
 * Runs one of two callbacks held by the
 * FetchImpl$executeRemoveAction$$inlined$synchronized$lambda$1 in target with the stored value.
 * Kind 0 casts it to a List, and kind 1 casts it to an Error.
 */
package unnamed;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$executeRemoveAction$$inlined$synchronized$lambda$1;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class FetchRemoveRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchRemoveRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$executeRemoveAction$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            // $func$inlined is optional, and when it is null the list is simply not delivered.
            if (callback != null) {
                callback.call((List)this.value);
            }
            break;
        // No null check guards $func2$inlined, so this kind requires it to be set.
        case 1:
            ((FetchImpl$executeRemoveAction$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            throw null;
        }

    }
}
