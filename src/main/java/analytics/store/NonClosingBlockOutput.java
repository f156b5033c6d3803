/*
 * A DataOutputStream with a no-op close, used by DataBlockSerializer.write so the stream that the
 * caller owns stays open.
 */
package analytics.store;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class NonClosingBlockOutput extends DataOutputStream {
    public NonClosingBlockOutput(DataBlock.DataBlockSerializer dataBlockSerializer, OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public void close() {
    }
}
