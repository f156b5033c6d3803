/*
 * A timestamped byte record with a finished flag. It is stored as a long timestamp, a boolean, an
 * int length and then the bytes. read mirrors write field for field, so the two must change
 * together.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SessionRecord {
    public boolean finished;
    public byte[] data;
    public long timestamp;

    public static class SessionRecordSerializer implements StreamSerializer {

        @Override
        public void write(OutputStream outputStream, Object obj) throws IOException {
            SessionRecord record = (SessionRecord) obj;
            if (outputStream != null && record != null) {
                DataOutputStream dataOutputStream = new NonClosingSessionOutput(this, outputStream);
                dataOutputStream.writeLong(record.timestamp);
                dataOutputStream.writeBoolean(record.finished);
                // data must be non-null. The 32-bit length allows records far larger than the
                // 16-bit limit of data blocks.
                dataOutputStream.writeInt(record.data.length);
                dataOutputStream.write(record.data);
                dataOutputStream.flush();
            }
        }

        @Override
        public Object read(InputStream inputStream) throws IOException {
            if (inputStream == null) {
                return null;
            }
            DataInputStream dataInputStream = new NonClosingSessionInput(this, inputStream);
            SessionRecord record = new SessionRecord();
            record.timestamp = dataInputStream.readLong();
            record.finished = dataInputStream.readBoolean();
            // The length is read as a signed int, so a negative value makes the array allocation
            // throw NegativeArraySizeException.
            byte[] bArr = new byte[dataInputStream.readInt()];
            record.data = bArr;
            // readFully throws EOFException if the stream ends before the full length is read.
            dataInputStream.readFully(bArr);
            return record;
        }
    }
}
