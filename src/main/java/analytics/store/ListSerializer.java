/*
 * Serializes a list as a 4-byte big-endian count followed by each item written by the item
 * serializer, all on the same underlying stream. The Data wrappers override close so they never
 * close the caller's stream. Items are read and written directly on that stream right after the
 * count.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListSerializer<T> implements StreamSerializer {

    public StreamSerializer<T> itemSerializer;

    public ListSerializer(StreamSerializer<T> s) {
        this.itemSerializer = s;
    }

    @Override
    public void write(OutputStream stream, Object list) throws IOException {
        this.writeList(stream, (List<T>) list);
    }

    @Override
    public Object read(InputStream stream) throws IOException {
        return this.readList(stream);
    }

    public List<T> readList(InputStream stream) throws IOException {
        if (stream == null) return null;

        DataInputStream dataInput = new DataInputStream(stream) {
            @Override
            public void close() {
            }
        };

        int n = dataInput.readInt();
        List<T> items = new ArrayList<T>(n);
        for (int i = 0; i < n; i++) {
            T item = this.itemSerializer.read(stream);
            // If the item serializer returns null for any of the n records, the whole read fails
            // rather than returning a shorter list.
            if (item == null)
                throw new IOException("Missing record.");
            items.add(item);
        }
        return items;
    }

    public void writeList(OutputStream stream, List<T> objects) throws IOException {
        if (stream == null) return;

        DataOutputStream dataOutput = new DataOutputStream(stream) {
            @Override
            public void close() {
            }
        };

        int n = 0;
        // A null list is written as count 0, so it reads back as an empty list, not null.
        if (objects != null) n = objects.size();

        dataOutput.writeInt(n);
        for (int i = 0; i < n; i++) {
            this.itemSerializer.write(stream, objects.get(i));
        }
        // Flushing pushes the count and items through to the caller's stream before returning.
        dataOutput.flush();
    }
}
