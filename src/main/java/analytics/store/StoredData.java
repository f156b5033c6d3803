/*
 * Holds what the legacy single-file store kept and converts it to and from a stream: the flag, the
 * session time, then each report's bytes behind a length, closed by a zero length.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Content of the legacy store file: the enabled flag, the session time and the stored reports. */
public class StoredData {
    public boolean enabled;
    public long sessionTime;
    public List<SessionReport> reports = new ArrayList<>();

    /**
     * Body after the file header: boolean enabled, long session time, then each report as an
     * unsigned short length and its bytes, ended by a zero length.
     */
    public static class Serializer implements StreamSerializer<StoredData> {
        @Override
        public void write(OutputStream stream, StoredData data) throws IOException {
            // A null stream or null data writes nothing and throws nothing.
            if (stream == null || data == null) return;
            DataOutputStream out = new NoCloseDataOutputStream(this, stream);
            out.writeBoolean(data.enabled);
            out.writeLong(data.sessionTime);
            for (SessionReport report : data.reports) {
                // Lengths are 16 bits and are read back unsigned, from 0 to 65535; a zero length
                // is the end marker, so the reader stops at the first one.
                out.writeShort(report.bytes.length);
                out.write(report.bytes);
            }
            out.writeShort(0);
            out.flush();
        }

        @Override
        public StoredData read(InputStream stream) throws IOException {
            if (stream == null) return null;
            DataInputStream in = new NonClosingDataInputStream(this, stream);
            StoredData data = new StoredData();
            // Fields are read in exactly the order write put them.
            data.enabled = in.readBoolean();
            data.sessionTime = in.readLong();
            int length;
            // For example, bytes 00 03 a b c 00 00 give one three-byte report, and the zero then
            // ends the loop; a stream cut short throws EOFException from readUnsignedShort or
            // readFully.
            while ((length = in.readUnsignedShort()) != 0) {
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                data.reports.add(new SessionReport(bytes));
            }
            return data;
        }
    }
}
