/*
 * Holds one crash record and serializes it with DataOutputStream. The layout is a 2-byte code, an
 * 8-byte timestamp, and three modified-UTF-8 strings (kind, message, source). Two marker bytes
 * follow, then a length-prefixed block of stack trace text when a throwable is present. The fields
 * are public and mutable, so toBytes writes whatever they hold at call time.
 */
package analytics.store;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CrashReport {
    public int code;
    public long timestamp;
    public String kind;
    public String message;
    public String source;
    public Throwable throwable;

    public CrashReport(int code, long timestamp, String kind, String message, String source,
                       Throwable throwable) {
        this.code = code;
        this.timestamp = timestamp;
        this.kind = kind;
        this.message = message;
        this.source = source;
        this.throwable = throwable;
    }

    public byte[] toBytes() {
        DataOutputStream dos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            // writeShort keeps only the low 16 bits, so a code of 70000 is written as 4464.
            dos.writeShort(code);
            dos.writeLong(timestamp);
            dos.writeUTF(kind);
            dos.writeUTF(message);
            dos.writeUTF(source);

            // no Exception
            if (throwable == null) {
                // Without a throwable the markers are 1 then 0, and nothing follows them.
                dos.writeByte(1);
                dos.writeByte(0);
            } else {
                if ("uncaught" == kind) {
                    dos.writeByte(3);
                } else {
                    dos.writeByte(2);
                }

                // The second marker 2 says that a length-prefixed stack trace block follows.
                dos.writeByte(2);

                // stack trace of the throwable and of its cause, one element per line
                StringBuilder sb = new StringBuilder();

                final String lineSeparator = System.getProperty("line.separator");

                for (StackTraceElement element : throwable.getStackTrace()) {
                    sb.append(element);
                    sb.append(lineSeparator);
                }

                // Only the direct cause's frames are appended, and no exception messages are
                // written.
                if (throwable.getCause() != null) {
                    sb.append(lineSeparator);
                    sb.append("Caused by: ");
                    for (StackTraceElement element : throwable.getCause().getStackTrace()) {
                        sb.append(element);
                        sb.append(lineSeparator);
                    }
                }

                // getBytes uses the platform default charset, and the length prefix counts bytes,
                // not characters.
                byte[] stackTraceBytes = sb.toString().getBytes();
                dos.writeInt(stackTraceBytes.length);
                dos.write(stackTraceBytes);
            }

            dos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            // On an IOException the caller gets an empty array rather than an exception.
            return new byte[0];
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }
}
