/*
 * Writes a payload to a new block file named by a fresh UUID. It then adds that id, under the
 * index's lock, to the list kept for key prefix plus sessionKey plus "_" plus blockName.
 */
package analytics.store;

import java.util.LinkedList;
import java.util.List;

public class SaveBlockTask extends Action {
    public final String blockName;
    public final byte[] payload;
    public final String sessionKey;
    public final BlockSenderBase owner;


    public SaveBlockTask(BlockSenderBase sender, byte[] bArr, String str, String str2) {
        this.owner = sender;
        this.payload = bArr;
        this.sessionKey = str;
        this.blockName = str2;
    }

    @Override
    public void execute() {
        boolean created;
        BlockSenderBase sender = this.owner;
        byte[] bArr = this.payload;
        String key = sender.keyPrefix + this.sessionKey + "_" + this.blockName;
        DataBlock block = new DataBlock(bArr);
        // The file is written before the id enters the index, so the block is on disk before any
        // upload pass can find its id.
        FileStore store = new FileStore<>(SdkCore.core.context.getFileStreamPath(DataBlock.blockFileName(block.blockId)), ".yflurrydatasenderblock.", 1, new SaveBlockSerializerFactory(sender));
        store.write(block);
        String str = "Saving Block File " + block.blockId + " at " + SdkCore.core.context.getFileStreamPath(DataBlock.blockFileName(block.blockId));
        BlockIndex blockIndex = sender.index;
        synchronized (blockIndex) {
            String str2 = block.blockId;
            List<String> list = blockIndex.entries.get(key);
            if (list == null) {
                list = new LinkedList<>();
                created = true;
            } else {
                created = false;
            }
            list.add(str2);
            // The list is capped at BlockIndex.maxBlocks. The oldest id at the head is passed to
            // blockIndex.remove and dropped from the list. For example, with a cap of 3, adding a
            // fourth id leaves the newest three.
            if (list.size() > BlockIndex.maxBlocks.intValue()) {
                blockIndex.remove(list.get(0));
                list.remove(0);
            }
            blockIndex.entries.put(key, list);
            // The key's list is saved with the index-file prefix. flush is called only when this
            // key was newly created.
            blockIndex.save(key, list, ".YFlurrySenderIndex.info.");
            if (created) {
                blockIndex.flush();
            }
        }
    }
}
