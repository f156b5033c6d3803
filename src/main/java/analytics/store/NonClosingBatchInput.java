/*
 * A DataInputStream whose close does nothing, so SessionBatchSerializer can read through it
 * without closing its caller's stream.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.InputStream;

public class NonClosingBatchInput extends DataInputStream {
    public NonClosingBatchInput(SessionBatch.SessionBatchSerializer sessionBatchSerializer, InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void close() {
    }
}
