/*
 * A DataOutputStream with a no-op close, used by SessionRecordSerializer.write so the stream that
 * the caller owns stays open.
 */
package analytics.store;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class NonClosingSessionOutput extends DataOutputStream {
    public NonClosingSessionOutput(SessionRecord.SessionRecordSerializer dataRecordSerializer, OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public void close() {
    }
}
