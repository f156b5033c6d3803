/*
 * Wraps a caller's stream for data reads but ignores close, so closing the wrapper leaves the
 * underlying stream open.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.InputStream;

public class NoCloseDataInputStream extends DataInputStream {
  public NoCloseDataInputStream(SessionReport.PayloadBlobSerializer payloadBlobSerializer,
      InputStream inputStream) {
    super(inputStream);
  }

  @Override
  public void close() {
    // no-op
  }
}
