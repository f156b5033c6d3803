/*
 * Lists adapters, creates an ad from adapter requests, and supports cancelling.
 */
package ad.webview;

import java.util.List;

public interface AdRequestSource {
    List<AdapterResponse> getAdapters();
    AdapterResponse createAd(List<AdapterRequest> responses);
    void cancel();
}
