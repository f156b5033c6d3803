/*
 * Creates the sender's BlockIndex from the given name when the core queue runs this task, rather
 * than inside the BlockSenderBase constructor.
 */
package analytics.store;

public class IndexInitTask extends Action {
    public final String apiKey;
    public final BlockSenderBase owner;


    public IndexInitTask(BlockSenderBase sender, String str) {
        this.owner = sender;
        this.apiKey = str;
    }

    @Override
    public void execute() {
        BlockSenderBase sender = this.owner;
        String str = this.apiKey;
        sender.index = new BlockIndex(str);
    }
}
