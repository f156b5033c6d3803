/*
 * On the task queue, removes one block id from the sender's pending set, freeing an upload slot.
 * It leaves the index and the block file unchanged.
 */
package analytics.store;

public class RemoveIdTask extends Action {
    public final String blockId;
    public final BlockSenderBase owner;


    public RemoveIdTask(BlockSenderBase sender, String str) {
        this.owner = sender;
        this.blockId = str;
    }

    @Override
    public void execute() {
        if (!this.owner.pendingIds.remove(this.blockId)) {
            String str = this.owner.apiKey;
        }
    }
}
