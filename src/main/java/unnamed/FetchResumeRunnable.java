/*
 * Delivers the stored value to a callback of the
 * FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1 in target. Kind 0 expects a List, and
 * kind 1 expects an Error.
 */
package unnamed;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class FetchResumeRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchResumeRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            // The list is delivered only when $func$inlined is non-null.
            if (callback != null) {
                callback.call((List)this.value);
            }
            break;
        // The Error callback is invoked unconditionally, so $func2$inlined must not be null here.
        case 1:
            ((FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            throw null;
        }

    }
}
