/*
 * Keeps, for each key, the ordered ids of the block files a sender saved, and mirrors that map
 * into small index files through FileStore. The constructor loads the key list and then each key's
 * id list. remove edits the map and rewrites only the files that changed. Every file is found
 * through SdkCore.core.context, which must be set.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Index of the stored block files of a sender: entries maps each key to its block ids, oldest
 * first. The list of keys is kept in ".FlurrySenderIndex.info." + name, each key's ids in
 * ".YFlurrySenderIndex.info." + key; both are read back when the index is made.
 */
public class BlockIndex {
    /** At most this many blocks are kept under one key; saving one more drops the oldest. */
    public static Integer maxBlocks = 50;

    public static final String KEY_FILE_PREFIX = ".YFlurrySenderIndex.info.";

    public final String name;
    public final Map<String, List<String>> entries = new HashMap<>();

    public BlockIndex(String name) {
        this.name = name;
        List<String> keys = store(".FlurrySenderIndex.info." + name).read();
        if (keys != null) {
            for (String key : keys) {
                List<String> ids = store(KEY_FILE_PREFIX + key).read();
                // Keys whose id file is missing, unreadable or empty are left out of the map.
                if (ids != null && !ids.isEmpty()) {
                    entries.put(key, new LinkedList<>(ids));
                }
            }
        }
    }

    /** Deletes a block's file. */
    public synchronized void remove(String blockId) {
        SdkCore.core.context.getFileStreamPath(DataBlock.blockFileName(blockId)).delete();
    }

    /** Drops a block from key's list and deletes its file; false if key did not list it. */
    public synchronized boolean remove(String blockId, String key) {
        List<String> ids = entries.get(key);
        boolean listed = ids != null && ids.remove(blockId);
        // The block file is deleted even when key did not list it.
        remove(blockId);
        if (listed) {
            // Take key main with ids a and b: removing a rewrites main's id file with b only;
            // removing b afterwards drops the key, deletes its id file and rewrites the key list
            // without it.
            if (ids.isEmpty()) {
                entries.remove(key);
                save(key, null, KEY_FILE_PREFIX);
                flush();
            } else {
                save(key, ids, KEY_FILE_PREFIX);
            }
        }
        return listed;
    }

    /** Writes key's ids to the file prefix + key (deleted when there are none). */
    public synchronized void save(String key, List<String> ids, String prefix) {
        // The list is copied before writing, and a null or empty list writes null, which FileStore
        // turns into deleting the file.
        store(prefix + key).write(ids == null || ids.isEmpty() ? null : new ArrayList<>(ids));
    }

    /** Writes the list of keys. */
    public synchronized void flush() {
        store(".FlurrySenderIndex.info." + name).write(new ArrayList<>(entries.keySet()));
    }

    private static FileStore<List<String>> store(String fileName) {
        File file = SdkCore.core.context.getFileStreamPath(fileName);
        // The file name doubles as the serializer's signature, with version 1, and the provider
        // returns the same layout whatever version it is asked for.
        return new FileStore<>(file, fileName, 1, version -> new StreamSerializer<List<String>>() {
            @Override
            public void write(OutputStream stream, List<String> list) throws IOException {
                DataOutputStream out = new DataOutputStream(stream);
                // The layout is an unsigned short count followed by each id as UTF, so a list must
                // stay under 65536 ids for its count to read back.
                out.writeShort(list.size());
                for (String item : list) {
                    out.writeUTF(item);
                }
                out.flush();
            }

            @Override
            public List<String> read(InputStream stream) throws IOException {
                DataInputStream in = new DataInputStream(stream);
                int count = in.readUnsignedShort();
                List<String> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    list.add(in.readUTF());
                }
                return list;
            }
        });
    }
}
