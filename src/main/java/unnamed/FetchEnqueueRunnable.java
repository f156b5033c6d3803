package unnamed;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.fetch.FetchImpl$enqueueRequest$$inlined$synchronized$lambda$1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.tonyodev.fetch2core.Func;
import app.util.AppUtils;

import kotlin.Pair;

/**
 * Delivers the outcome of an enqueue. Kind 0 turns each (Download, error) pair into (request of that
 * download, error) before calling the optional callback. Kind 1 sends the Error to the error
 * callback.
 */
public final class FetchEnqueueRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FetchEnqueueRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch(this.kind) {
        case 0:
            Func callback = ((FetchImpl$enqueueRequest$$inlined$synchronized$lambda$1)this.target).$func$inlined;
            if (callback != null) {
                Iterable pairs = (List)this.value;
                // The size is only a capacity hint, with 10 as the fallback. For example, a list
                // of 3 pairs gives capacity 3.
                Collection results = (Collection)(new ArrayList(AppUtils.collectionSizeOrDefault(pairs, 10)));
                Iterator iterator = pairs.iterator();

                // Maps each (download, error) pair to (download.getRequest(), error).
                while(iterator.hasNext()) {
                    Pair pair = (Pair)iterator.next();
                    // The first item of each pair must be a Download, or the cast throws. The
                    // output keeps the input order, one entry per pair.
                    Object request = ((Download)pair.getFirst()).getRequest();
                    Object error = pair.getSecond();
                    results.add(new Pair(request, error));
                }
                // An empty input list still calls the callback, with an empty collection.
                callback.call(results);
            }
            break;
        case 1:
            ((FetchImpl$enqueueRequest$$inlined$synchronized$lambda$1)this.target).$func2$inlined.call((Error)this.value);
            break;
        default:
            // Unknown kinds throw a NullPointerException.
            throw null;
        }

    }
}
