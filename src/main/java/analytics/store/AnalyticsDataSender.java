/*
 * Saves each report as a block through the library queue, then starts an upload of the pending
 * blocks. Each upload's outcome comes back through onUploaded or onUploadFailed. Both post a
 * removal task; a failure also schedules at most one pending retry, whose delay grows until a
 * success resets it.
 */
package analytics.store;

/**
 * The sender of session reports: keeps each as a block file and uploads the stored blocks to
 * endpointUrl (the setting guide.analytics.url, a system property; the library's own server when
 * unset). A failed upload is tried again after a delay that starts at ReportSender.DEFAULT_DELAY
 * and doubles with each failure until an upload gets through.
 */
public class AnalyticsDataSender extends BlockSenderBase {
    /**
     * Null when the property is not set.
     */
    public String endpointUrl = System.getProperty("guide.analytics.url");
    public boolean useHttps = true;
    public long retryDelay = ReportSender.DEFAULT_DELAY;
    private boolean retryPosted;

    public AnalyticsDataSender(String apiKey) {
        super("Main", apiKey);
    }

    /** Keeps the payload as a block under sessionKey and blockName, then uploads what is stored. */
    public void send(byte[] payload, String sessionKey, String blockName) {
        SdkCore.core.post(new SaveBlockTask(this, payload, sessionKey, blockName));
        uploadPending(null);
    }

    public void onUploaded(String blockId, String key) {
        SdkCore.core.post(new RemoveBlockTask(this, blockId, key));
        synchronized (this) {
            retryDelay = ReportSender.DEFAULT_DELAY;
        }
    }

    public void onUploadFailed(String blockId) {
        SdkCore.core.post(new RemoveIdTask(this, blockId));
        long delay;
        synchronized (this) {
            // Only one retry is pending at a time, and failures during the wait do not lengthen it
            // further.
            if (retryPosted) {
                return;
            }
            retryPosted = true;
            delay = retryDelay;
            // With a default delay d, successive failures wait d, then 2d, then 4d, until
            // onUploaded resets it.
            retryDelay <<= 1;
        }
        SdkCore.core.postDelayed(new Action() {
            @Override
            public void execute() {
                synchronized (AnalyticsDataSender.this) {
                    // Cleared before uploading so that a failure of this attempt can post the next
                    // retry.
                    retryPosted = false;
                }
                uploadPending(null);
            }
        }, delay);
    }
}
