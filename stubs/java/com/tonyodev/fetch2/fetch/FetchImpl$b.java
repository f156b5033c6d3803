package com.tonyodev.fetch2.fetch;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.util.List;

import kotlin.Pair;
import unnamed.FetchPairCallbackRunnable;

/**
 * Stand-in for the Fetch download library (not served here): the result of enqueueing one request,
 * split by FetchPairCallbackRunnable: the error to val$b when there is one, else the request to
 * val$c. Runs on the main thread.
 */
public final class FetchImpl$b implements Func<List<Pair<Request, Error>>> {
    public final Func<Error> val$b;
    public final Func<Request> val$c;

    FetchImpl$b(Func<Error> func2, Func<Request> func) {
        this.val$b = func2;
        this.val$c = func;
    }

    @Override
    public void call(List<Pair<Request, Error>> result) {
        Pair<Request, Error> pair = result.isEmpty() ? new Pair<>(null, Error.UNKNOWN) : result.get(0);
        new FetchPairCallbackRunnable(pair.getSecond() != Error.NONE ? 0 : 1, this, pair).run();
    }
}
