/*
 * Immutable record of one logged event in a report, with toBytes giving its binary form.
 */
package analytics.store;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/** One logged event of a report: its index, name, parameters and time since the session start. */
public class EventRecord {
    public final int index;
    public final String name;
    public final Map<String, String> params;
    public final long offsetMs;

    public EventRecord(int index, String name, Map<String, String> params, long offsetMs) {
        this.index = index;
        this.name = name;
        this.params = params;
        this.offsetMs = offsetMs;
    }

    /** Layout: short index, UTF name, long offset, short count, then UTF key and value pairs. */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(index);
        out.writeUTF(name);
        out.writeLong(offsetMs);
        // A null map writes a count of 0 and no pairs, while null keys or values are written as
        // the text "null".
        out.writeShort(params == null ? 0 : params.size());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.writeUTF(String.valueOf(entry.getKey()));
                // writeUTF throws UTFDataFormatException for a string longer than 65535 bytes once
                // encoded.
                out.writeUTF(String.valueOf(entry.getValue()));
            }
        }
        out.flush();
        // Index 0, name "open", offset 1500 and no params give 2 + 6 + 8 + 2 = 18 bytes.
        return bytes.toByteArray();
    }
}
