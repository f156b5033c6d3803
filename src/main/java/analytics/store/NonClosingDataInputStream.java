/*
 * DataInputStream whose close leaves the wrapped stream open, so the caller keeps ownership of it.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.InputStream;

public class NonClosingDataInputStream extends DataInputStream {

    public NonClosingDataInputStream(StoredData.Serializer serializer, InputStream is) {
        super(is);
    }

    @Override
    public void close() {
        /* don't close base stream */
    }
}
