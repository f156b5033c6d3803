/*
 * An upload unit: a payload plus a random UUID that names its file. DataBlockSerializer writes an
 * unsigned 16-bit length, the payload bytes and a zero 16-bit trailer, and read reverses this. The
 * id is not in the stream, so a block that is read back has a null blockId.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class DataBlock {
    public byte[] payload = null;
    public String blockId = null;

    public DataBlock() {
    }

    /**
     * Each construction makes a new UUID, so every saved block gets its own file.
     */
    public DataBlock(byte[] bArr) {
        this.blockId = UUID.randomUUID().toString();
        this.payload = bArr;
    }

    public static String blockFileName(String str) {
        return ".yflurrydatasenderblock." + str;
    }


    public static class DataBlockSerializer implements StreamSerializer {
        @Override
        public void write(OutputStream outputStream, Object obj) throws IOException {
            DataBlock block = (DataBlock) obj;
            if (outputStream != null && block != null) {
                // The wrapper's close does nothing, so the caller's stream stays open after
                // writing.
                DataOutputStream dataOutputStream = new NonClosingBlockOutput(this, outputStream);
                // The length is an unsigned 16-bit value, so a payload of 65536 bytes or more is
                // rejected before anything is written.
                if (block.payload.length > 0xFFFF) {
                    throw new IOException("Data block too large: " + block.payload.length + " bytes");
                }
                // For example, a 3-byte payload is written as 7 bytes: length 0x0003, the three
                // bytes, then 0x0000.
                dataOutputStream.writeShort(block.payload.length);
                dataOutputStream.write(block.payload);
                dataOutputStream.writeShort(0);
                dataOutputStream.flush();
            }
        }

        @Override
        public Object read(InputStream inputStream) throws IOException {
            if (inputStream != null) {
                DataInputStream dataInputStream = new NonClosingBlockInput(this, inputStream);
                DataBlock block = new DataBlock();
                int readShort = dataInputStream.readUnsignedShort();
                // A length of zero returns null. A block saved with an empty payload therefore
                // reads back as null, and uploadPending removes it.
                if (readShort != 0) {
                    byte[] bArr = new byte[readShort];
                    block.payload = bArr;
                    dataInputStream.readFully(bArr);
                    // The zero trailer is read and discarded.
                    dataInputStream.readUnsignedShort();
                    return block;
                }
            }
            return null;
        }
    }
}
