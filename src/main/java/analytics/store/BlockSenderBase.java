/*
 * Stores data blocks for upload and tracks which block ids have a send in progress. The
 * constructor registers a network listener and posts an IndexInitTask that builds the block index
 * on the core task queue. uploadPending posts a pass over the index keys that reads each block
 * file. It schedules an HTTP POST for each non-empty block not already pending. Blocks that read
 * back as null or with no payload are removed from the index. pendingIds and index are shared with
 * the save and remove tasks posted for the same sender.
 */
package analytics.store;

import com.flurry.sdk.ji;
import com.flurry.sdk.kl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BlockSenderBase {
    /**
     * Ids of blocks with a scheduled upload; RemoveBlockTask and RemoveIdTask clear them. The size
     * checks in uploadPending stop adding once six ids are pending.
     */
    public Set<String> pendingIds = new HashSet<>();
    /**
     * SaveBlockTask builds index keys as this prefix plus sessionKey, "_" and blockName.
     */
    public String keyPrefix = "defaultDataKey_";
    /**
     * Only IndexInitTask assigns this, and the constructor posts that task. Code that reads it
     * before the task has run sees null.
     */
    public BlockIndex index;
    public final String apiKey;
    /**
     * Any connected network event starts an upload pass with no callback. Disconnect events are
     * ignored.
     */
    public EventListener<NetworkEvent> networkListener = new EventListener() {
        @Override
        public void onEvent(Event2 event) {
            NetworkEvent networkEvent = (NetworkEvent) event;
            final String str = BlockSenderBase.this.apiKey;
            if (networkEvent.connected) {
                BlockSenderBase.this.uploadPending(null);
            }
        }
    };


    /**
     * str names the index that IndexInitTask builds; str2 is kept as apiKey. The listener is
     * registered before the index exists, so its upload pass is posted to the same queue.
     */
    public BlockSenderBase(String str, String str2) {
        apiKey = str2;
        ListenerRegistry.getInstance().addListener("com.flurry.android.sdk.NetworkStateEvent", networkListener);
        IndexInitTask initTask = new IndexInitTask(this, str);
        SdkCore.core.post(initTask);
    }


    /**
     * The whole pass runs later as a posted Action. The pass does nothing when the flag read from
     * ji.a() is false. The callback still runs at the end in every case, even if nothing was sent.
     */
    public void uploadPending(final Callback callback) {
        Action uploadTask = new Action() {


            @Override
            public void execute() {
                BlockSenderBase sender = BlockSenderBase.this;
                if (ji.a().b) {
                    BlockIndex blockIndex = sender.index;
                    // The keys are copied so that index.remove below can change the map during the
                    // loop.
                    ArrayList<String> keys = new ArrayList<>(blockIndex.entries.keySet());
                    if (!keys.isEmpty()) {
                        for (String str : keys) {
                            // no more than a handful of blocks are uploaded at the same time
                            if (sender.pendingIds.size() > 5) {
                                break;
                            }
                            List<String> blockIds = sender.index.entries.get(str);
                            for (int i = 0; i < blockIds.size(); i++) {
                                String str2 = blockIds.get(i);
                                // Ids that are already pending are skipped, so one pass never
                                // schedules the same block twice.
                                if (!sender.pendingIds.contains(str2)) {
                                    if (sender.pendingIds.size() > 5) {
                                        break;
                                    }
                                    // The file is read with the block-file prefix and format
                                    // version 1. LoadBlockSerializerFactory returns
                                    // DataBlockSerializer for it.
                                    DataBlock block = (DataBlock) new FileStore<>(SdkCore.core.context.getFileStreamPath(DataBlock.blockFileName(str2)),
                                            ".yflurrydatasenderblock.", 1, new LoadBlockSerializerFactory(sender)).read();
                                    if (block != null) {
                                        byte[] payload = block.payload;
                                        if (payload != null && payload.length != 0) {
                                            sender.pendingIds.add(str2);
                                            // This cast requires the concrete sender to be an
                                            // AnalyticsDataSender.
                                            AnalyticsDataSender dataSender = (AnalyticsDataSender) sender;
                                            String url = dataSender.endpointUrl;
                                            // With no configured endpoint, a default is picked:
                                            // HTTPS when useHttps is set, otherwise plain HTTP.
                                            if (url == null) {
                                                if (dataSender.useHttps) {
                                                    url = "https://data.flurry.com/aap.do";
                                                } else {
                                                    url = "http://data.flurry.com/aap.do";
                                                }
                                            }
                                            String message = "FlurryDataSender: start upload data " + payload + " with id = " + str2
                                                    + " to " + url;
                                            HttpRequest request = new HttpRequest<>();
                                            request.url = url;
                                            // The timeout is 100000 ms, that is 100 seconds.
                                            request.timeoutMs = 100000;
                                            request.method = kl.a.kPost;
                                            request.headers.add("Content-Type", "application/octet-stream");
                                            request.requestSerializer = new ByteArraySerializer();
                                            request.body = payload;
                                            // The listener gets the sender, the block id and the
                                            // index key of this block.
                                            request.responseListener = new UploadResponseListener(dataSender, str2, str);
                                            EventExecutor.getInstance().schedule(dataSender, request);
                                            // A scheduled block skips the removal below. Only
                                            // blocks that read as null or have an empty payload
                                            // are dropped from the index.
                                            continue;
                                        }
                                    }
                                    sender.index.remove(str2, str);
                                }
                            }
                        }
                    }
                }

                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        SdkCore.core.post(uploadTask);
    }


    public interface Callback {
        void onComplete();
    }


}
