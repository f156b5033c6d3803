/*
 * Frames each object with a UTF signature and an int version, then delegates the body to the
 * serializer the provider returns for that version. write uses the configured version. read takes
 * the version from the stream, so data from another version reads as long as the provider still
 * returns a serializer for it.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serializer which serializes an object with a signature and an associated version.
 */
public class VersionedSerializer<T> implements StreamSerializer<T> {

    public final String signature;
    public final int version;
    public final SerializerProvider<T> serializers;

    public VersionedSerializer(String signature, int version, SerializerProvider<T> provider) {
        this.signature = signature;
        this.version = version;
        this.serializers = provider;
    }

    @Override
    public void write(OutputStream stream, T streamable) throws IOException {
        if (stream == null || this.serializers == null) return;

        DataOutputStream out = new DataOutputStream(stream) {
            @Override
            public void close() {
            }
        };
        // The header goes out before the provider is asked, so when no serializer exists the
        // signature and version are already on the stream as the IOException is thrown.
        out.writeUTF(this.signature);
        out.writeInt(this.version);

        StreamSerializer<T> serializer = this.serializers.getSerializer(this.version);
        if (serializer == null)
            throw new IOException("No serializer for version: " + this.version);
        serializer.write(out, streamable);
        out.flush();
    }

    @Override
    public T read(InputStream stream) throws IOException {
        if (stream == null || this.serializers == null) return null;

        DataInputStream in = new DataInputStream(stream) {
            @Override
            public void close() {
            }
        };

        String signature = in.readUTF();

        // Data that does not start with this exact signature fails here, before any version is
        // read.
        if (!this.signature.equals(signature)) {
            throw new IOException("Signature: " + signature + " is invalid");
        }

        int version = in.readInt();

        StreamSerializer<T> serializer = this.serializers.getSerializer(version);
        if (serializer == null)
            throw new IOException("No serializer for version: " + version);

        // The body is read through the non-closing wrapper, so the caller's stream stays open
        // afterwards.
        return serializer.read(in);
    }
}
