/*
 * Passes raw byte arrays through a stream with no length prefix or framing, so read returns
 * whatever DebugState.copy moves from the stream into a fresh buffer; a null stream or array
 * writes nothing, and a null stream reads null.
 */
package analytics.store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArraySerializer implements StreamSerializer<byte[]> {

    @Override
    public void write(OutputStream stream, byte[] data) throws IOException {
        if (stream != null && data != null) {
            stream.write(data, 0, data.length);
        }
    }

    @Override
    public byte[] read(InputStream stream) throws IOException {
        if (stream == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DebugState.copy(stream, out);
        return out.toByteArray();
    }
}
