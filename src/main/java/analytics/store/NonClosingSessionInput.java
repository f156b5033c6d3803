/*
 * A DataInputStream with a no-op close, used by SessionRecordSerializer.read so the stream that
 * the caller owns stays open.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.InputStream;

public class NonClosingSessionInput extends DataInputStream {
    public NonClosingSessionInput(SessionRecord.SessionRecordSerializer dataRecordSerializer, InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void close() {
    }
}
