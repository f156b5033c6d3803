/*
 * A DataInputStream with a no-op close, used by DataBlockSerializer.read so the caller keeps its
 * stream open.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.InputStream;

public class NonClosingBlockInput extends DataInputStream {
    public NonClosingBlockInput(DataBlock.DataBlockSerializer dataBlockSerializer, InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void close() {
    }
}
