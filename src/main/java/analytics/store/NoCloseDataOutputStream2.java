/*
 * Data output wrapper whose close does nothing, so a serializer can write into a caller-owned
 * stream without closing it.
 */
package analytics.store;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class NoCloseDataOutputStream2 extends DataOutputStream {
  public NoCloseDataOutputStream2(SessionReport.PayloadBlobSerializer payloadBlobSerializer,
      OutputStream outputStream) {
    super(outputStream);
  }

  @Override
  public void close() {
    // no-op
  }
}
