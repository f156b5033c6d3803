/*
 * On the task queue, removes a block id from the sender's index under its key and also from the
 * pending set. Both removals are attempted, and a false result from either is ignored. Clearing
 * the pending id frees an upload slot.
 */
package analytics.store;

public class RemoveBlockTask extends Action {
    public final String blockId;
    public final String key;
    public final BlockSenderBase owner;


    public RemoveBlockTask(BlockSenderBase sender, String str2, String str3) {
        this.owner = sender;
        this.blockId = str2;
        this.key = str3;
    }

    @Override
    public void execute() {
        if (!this.owner.index.remove(this.blockId, this.key)) {
            String str = this.owner.apiKey;
        }
        if (!this.owner.pendingIds.remove(this.blockId)) {
            String str2 = this.owner.apiKey;
        }
    }
}
