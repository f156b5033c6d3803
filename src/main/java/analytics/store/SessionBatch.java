/*
 * A batch of session reports with a finished flag and a last-time value. It can be read from a
 * stream but not written. read skips two UTF strings, then reads the flag and a long. It then
 * reads length-prefixed reports until a zero length.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SessionBatch {
    public final List<SessionReport> sessions = new ArrayList<>();
    public boolean finalized;
    public long lastTime;

    public static class SessionBatchSerializer implements StreamSerializer {

        @Override
        public void write(OutputStream outputStream, Object obj) {
            SessionBatch batch = (SessionBatch) obj;
            // Writing always throws, whatever the input.
            throw new UnsupportedOperationException("Serialization not supported");
        }

        @Override
        public Object read(InputStream inputStream) throws IOException {
            if (inputStream == null) {
                return null;
            }
            DataInputStream dataInputStream = new NonClosingBatchInput(this, inputStream);
            SessionBatch batch = new SessionBatch();
            dataInputStream.readUTF();
            dataInputStream.readUTF();
            batch.finalized = dataInputStream.readBoolean();
            batch.lastTime = dataInputStream.readLong();
            while (true) {
                int readUnsignedShort = dataInputStream.readUnsignedShort();
                // A zero length ends the batch. For example, lengths 4, 7, 0 give two reports,
                // with the 7-byte one first, because each report is inserted at index 0.
                if (readUnsignedShort == 0) {
                    return batch;
                }
                // Each length is an unsigned 16-bit value, so a single report is at most 65535
                // bytes.
                byte[] bArr = new byte[readUnsignedShort];
                dataInputStream.readFully(bArr);
                batch.sessions.add(0, new SessionReport(bArr));
            }
        }
    }
}
