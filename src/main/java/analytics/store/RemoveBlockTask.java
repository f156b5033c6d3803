package analytics.store;

/**
 * Drops a block from the index under key and releases its in-flight mark.
 */
public class RemoveBlockTask extends Action {
    public final String blockId;
    public final String key;
    public final BlockSenderBase owner;


    public RemoveBlockTask(BlockSenderBase sender, String str2, String str3) {
        this.owner = sender;
        this.key = str2;
        this.blockId = str3;
    }

    @Override
    public void run() {
        if (!this.owner.index.remove(this.key, this.blockId)) {
            String str = this.owner.apiKey;
        }
        // pendingIds holds block ids, but this removes by key, so it only succeeds when key equals
        // a pending id.
        if (!this.owner.pendingIds.remove(this.key)) {
            String str2 = this.owner.apiKey;
        }
    }
}
