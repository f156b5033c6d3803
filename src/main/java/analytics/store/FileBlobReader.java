/*
 * Reads a stored data blob from a file, yielding null when the file is null or absent, when either
 * header value does not match, or when reading throws. The file starts with two unsigned shorts, a
 * magic value and a format version that must be 2, followed by the serialized body; both streams
 * are closed whatever happens.
 */
package analytics.store;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public final class FileBlobReader {

  public static StoredData readBlobFile(File file) {

    StoredData.Serializer reader = null;
    DataInputStream dis = null;
    FileInputStream fis = null;

    StoredData blobFile = null;

    try {
      if (file == null || !file.exists()) {
        return null;
      }

      reader = new StoredData.Serializer();
      fis = new FileInputStream(file);
      dis = new DataInputStream(fis);

      int magic = dis.readUnsignedShort();
      if (magic != 46586) {
        return null;
      }

      int version = dis.readUnsignedShort();
      if (version != 2) {
        return null;
      }

      blobFile = (StoredData) reader.read(dis);
    } catch (Exception e) {
      Log.getStackTraceString(e);
    } finally {
      if (dis != null) {
        try {
          dis.close();
        } catch (Throwable ignored) {
        }
      }
      if (fis != null) {
        try {
          fis.close();
        } catch (Throwable ignored) {
        }
      }
    }

    return blobFile;
  }
}
