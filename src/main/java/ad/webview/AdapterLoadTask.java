/*
 * Records the outcome of loading one mediation adapter. The constructor fixes the request
 * parameters and the adapter being loaded. complete stores the returned data and the answering
 * adapter's id, and a waiting thread reads them afterwards.
 */
package ad.webview;

/**
 * Loading of one mediation adapter for a rewarded ad: done once the adapter answers, with the
 * request's source data and the adapter's id.
 */
public class AdapterLoadTask implements AdapterLoadCallback {
    public final Params params;
    public final AdapterInfo adapter;
    /**
     * Volatile so a reader on another thread sees what complete wrote; null until complete runs.
     */
    public volatile Object result;
    public volatile String resultAdapterId;

    public AdapterLoadTask(Params params, AdapterInfo adapter) {
        this.params = params;
        this.adapter = adapter;
    }

    /**
     * The two fields are written one after the other, not as one atomic step. A second call
     * overwrites the first.
     */
    public void complete(Object data, String adapterId) {
        result = data;
        resultAdapterId = adapterId;
    }

    /** The request the adapter loads for. */
    public static class Params {
        public final Source source;

        public Params(Source source) {
            this.source = source;
        }
    }

    /** Where the request came from and what it carries. */
    public static class Source {
        /**
         * Typed as Object, so readers must cast it to whatever the source really carries.
         */
        public final Object data;

        public Source(Object data) {
            this.data = data;
        }
    }

    /** The adapter being loaded. */
    public static class AdapterInfo {
        public final String id;

        public AdapterInfo(String id) {
            this.id = id;
        }
    }
}
