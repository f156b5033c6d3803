/*
 * Reads and writes lock the store, so a reader of the same instance never sees a write in
 * progress. Writes go to a sibling .tmp file and replace the real file by rename only after
 * serialization succeeded.
 */
package analytics.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One object kept in one file, written with a signature and version (VersionedSerializer); read
 * gives null for a missing or unreadable file, writing null deletes the file.
 */
public class FileStore<T> {
    public final File file;
    public final VersionedSerializer<T> serializer;

    public FileStore(File file, String signature, int version, SerializerProvider<T> provider) {
        this.file = file;
        this.serializer = new VersionedSerializer<>(signature, version, provider);
    }

    public synchronized T read() {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return serializer.read(in);
        } catch (IOException | RuntimeException e) {
            Log.log(6, "FileStore", "Error reading " + file + ": " + e);
            return null;
        }
    }

    public synchronized boolean write(T object) {
        if (object == null) {
            // True when there was no file or it was deleted.
            return !file.exists() || file.delete();
        }
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            serializer.write(out, object);
        } catch (IOException | RuntimeException e) {
            Log.log(6, "FileStore", "Error writing " + file + ": " + e);
            // The partial temp file is removed, and the existing file is left untouched.
            temp.delete();
            return false;
        }
        // The rename's result becomes the write's result.
        return temp.renameTo(file);
    }
}
