/*
 * Wraps another serializer so its output is gzip-compressed on write and decompressed on read.
 * Each call opens its own GZIP stream over the caller's stream and closes it in a finally block,
 * which also closes the caller's stream; errors from closing are swallowed.
 */
package analytics.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipSerializer implements StreamSerializer {

    public final StreamSerializer delegate;

    public GzipSerializer(StreamSerializer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(OutputStream stream, Object object) throws IOException {
        if (stream == null) return;

        GZIPOutputStream out = null;
        try {
            out = new GZIPOutputStream(stream);

            // With a null delegate or object, a gzip header and trailer with no content are still
            // written.
            if (this.delegate != null && object != null)
                this.delegate.write(out, object);

        } finally {
            if (out != null) try {
                // Closing finishes the deflater and writes the gzip trailer; without it the
                // compressed data would be incomplete.
                out.close();
            } catch (Throwable t) { }
        }
    }

    @Override
    public Object read(InputStream stream) throws IOException {
        if (stream == null) return null;

        GZIPInputStream gin = null;
        Object retValue = null;
        try {
            gin = new GZIPInputStream(stream);
            if (this.delegate != null) retValue = this.delegate.read(gin);
        } finally {
            if (gin != null) try {
                gin.close();
            } catch (Throwable t) { }
        }
        return retValue;
    }
}
