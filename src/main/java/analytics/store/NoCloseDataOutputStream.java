package analytics.store;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Lets a serializer write through a shared stream without closing it; close() here leaves the
 * wrapped stream open.
 */
public class NoCloseDataOutputStream extends DataOutputStream {

    /**
     * Constructor does nothing more than super(os).
     *
     * @param serializer owner of this stream, not used
     * @param os OutputStream to wrap
     */
    public NoCloseDataOutputStream(StoredData.Serializer serializer, OutputStream os) {
        super(os);
    }

    /**
     * Prevents closing of underlying OutputStream.
     */
    @Override
    public void close() {
        // Don't close the underlying OutputStream
    }
}
