/*
 * Pairs a request description with its context. Builder either returns a given earlier instance or
 * makes a new one.
 */
package ad.webview;

import android.content.Context;

/** The details an ad request is built with for one context; AdRequestCache keeps the last one per context. */
public class RequestInfo {
    public final Context context;

    public RequestInfo(Context context) {
        this.context = context;
    }

    /** Builds a context's request info, afresh or by reusing an earlier one. */
    public static class Builder {
        public final Context context;
        public final RequestInfo seed;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, RequestInfo seed) {
            this.context = context;
            this.seed = seed;
        }

        public RequestInfo build() {
            // A seed is returned as is, the very same object, even when its context differs from
            // this builder's.
            return seed != null ? seed : new RequestInfo(context);
        }
    }
}
