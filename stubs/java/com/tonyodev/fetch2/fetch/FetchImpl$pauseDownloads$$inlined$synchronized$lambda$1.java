package com.tonyodev.fetch2.fetch;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

import java.util.List;

import unnamed.FetchPauseRunnable;

/**
 * Stand-in for the Fetch download library (not served here): runs FetchImpl's pauseNow and hands the
 * result, or the error, to its callbacks on the main thread through FetchPauseRunnable.
 */
public final class FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1 extends FetchAction {

    FetchImpl$pauseDownloads$$inlined$synchronized$lambda$1(FetchImpl fetch, List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        super(fetch, ids, func, func2);
    }

    @Override
    public void run() {
        try {
            this$0.post(new FetchPauseRunnable(0, this, this$0.pauseNow($ids$inlined)));
        } catch (RuntimeException e) {
            if ($func2$inlined != null) {
                this$0.post(new FetchPauseRunnable(1, this, Error.UNKNOWN));
            }
        }
    }
}
