package com.tonyodev.fetch2.fetch;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

import java.util.List;

import unnamed.FetchResumeRunnable;

/**
 * Stand-in for the Fetch download library (not served here): runs FetchImpl's resumeNow and hands the
 * result, or the error, to its callbacks on the main thread through FetchResumeRunnable.
 */
public final class FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1 extends FetchAction {

    FetchImpl$resumeDownloads$$inlined$synchronized$lambda$1(FetchImpl fetch, List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        super(fetch, ids, func, func2);
    }

    @Override
    public void run() {
        try {
            this$0.post(new FetchResumeRunnable(0, this, this$0.resumeNow($ids$inlined)));
        } catch (RuntimeException e) {
            if ($func2$inlined != null) {
                this$0.post(new FetchResumeRunnable(1, this, Error.UNKNOWN));
            }
        }
    }
}
