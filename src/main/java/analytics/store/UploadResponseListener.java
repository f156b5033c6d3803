/*
 * Routes an upload's HTTP status for one block to the sender: a 2xx status passes the block and
 * its key to onUploaded, and anything else is logged and handed back through onUploadFailed.
 */
package analytics.store;

/** Drops an uploaded block, or releases a failed one for a later try. */
public class UploadResponseListener implements HttpRequest.ResponseListener {
    public final AnalyticsDataSender sender;
    public final String blockId;
    public final String key;

    public UploadResponseListener(AnalyticsDataSender sender, String blockId, String key) {
        this.sender = sender;
        this.blockId = blockId;
        this.key = key;
    }

    @Override
    public void onResponse(HttpRequest<?> request, int responseCode) {
        // Only 200 to 299 count as success; for example, 304 or 0 takes the failure path.
        if (responseCode >= 200 && responseCode < 300) {
            sender.onUploaded(blockId, key);
        } else {
            Log.log(5, "UploadResponseListener", "Upload of block " + blockId + " failed: " + responseCode);
            sender.onUploadFailed(blockId);
        }
    }
}
