package com.tonyodev.fetch2.fetch;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

import java.util.List;

/**
 * Stand-in for the Fetch download library (not served here): what the action lambdas of FetchImpl
 * hold: the fetch, the download ids, the result callback ($func$inlined, may be null) and the
 * error callback ($func2$inlined, may be null).
 */
abstract class FetchAction implements Runnable {
    public final FetchImpl this$0;
    public final List<Integer> $ids$inlined;
    public final Func<List<Download>> $func$inlined;
    public final Func<Error> $func2$inlined;

    FetchAction(FetchImpl fetch, List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        this.this$0 = fetch;
        this.$ids$inlined = ids;
        this.$func$inlined = func;
        this.$func2$inlined = func2;
    }
}
