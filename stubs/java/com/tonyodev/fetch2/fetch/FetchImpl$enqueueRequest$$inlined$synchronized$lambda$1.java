package com.tonyodev.fetch2.fetch;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.util.List;

import kotlin.Pair;
import unnamed.FetchEnqueueRunnable;

/**
 * Stand-in for the Fetch download library (not served here): runs FetchImpl's enqueue of the
 * requests and hands the (request, error) pairs, or the error, to its callbacks on the main thread
 * through FetchEnqueueRunnable.
 */
public final class FetchImpl$enqueueRequest$$inlined$synchronized$lambda$1 implements Runnable {
    public final FetchImpl this$0;
    public final List<Request> $requests$inlined;
    public final Func<List<Pair<Request, Error>>> $func$inlined;
    public final Func<Error> $func2$inlined;

    FetchImpl$enqueueRequest$$inlined$synchronized$lambda$1(FetchImpl fetch, List<Request> requests,
            Func<List<Pair<Request, Error>>> func, Func<Error> func2) {
        this.this$0 = fetch;
        this.$requests$inlined = requests;
        this.$func$inlined = func;
        this.$func2$inlined = func2;
    }

    @Override
    public void run() {
        try {
            this$0.post(new FetchEnqueueRunnable(0, this, this$0.enqueueNow($requests$inlined)));
        } catch (RuntimeException e) {
            if ($func2$inlined != null) {
                this$0.post(new FetchEnqueueRunnable(1, this, Error.UNKNOWN));
            }
        }
    }
}
