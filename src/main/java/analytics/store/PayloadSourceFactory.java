/*
 * Supplies a list serializer whose elements are session reports in their length-prefixed blob
 * form, whatever magic version is requested.
 */
package analytics.store;

import java.util.List;

public class PayloadSourceFactory implements SerializerProvider<List<SessionReport>> {

  public PayloadSourceFactory(SessionStore store) {
  }

  @Override
  public StreamSerializer<List<SessionReport>> getSerializer(int magicVersion) {

    StreamSerializer<SessionReport> blobSerializer = new SessionReport.PayloadBlobSerializer();

    return new ListSerializer<SessionReport>(blobSerializer);
  }
}
