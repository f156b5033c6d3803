/*
 * Passes the value given at construction to a callback on the
 * FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1 in target. Kind 0 treats it as a List,
 * and kind 1 treats it as an Error.
 */
package unnamed;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class FetchPauseRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchPauseRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            // The list callback may be absent, and in that case nothing happens.
            if (callback != null) {
                callback.call((List)this.value);
            }
            break;
        // This path assumes $func2$inlined is non-null, because it is called without a check.
        case 1:
            ((FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            throw null;
        }

    }
}
