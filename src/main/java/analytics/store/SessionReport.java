/*
 * Wraps a session report as an opaque byte array, built from raw bytes or by encoding a
 * SessionReportData in a fixed big-endian layout, with optional values behind presence booleans
 * and collections behind short counts. PayloadBlobSerializer stores each report as an unsigned
 * 16-bit length followed by the bytes and reads it back the same way, leaving the caller's stream
 * open.
 */
package analytics.store;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class SessionReport {

  public byte[] bytes;

  public SessionReport() {
    // custom deserialization
  }

  public SessionReport(byte[] bytes) {
    this.bytes = bytes;
  }

  public SessionReport(SessionReportData data) throws IOException {
    DataOutputStream dos = null;

    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      dos = new DataOutputStream(bos);

      int version = 7;
      // The record opens with format version 7 as a 2-byte short.
      dos.writeShort(version);

      dos.writeUTF(data.reportId);

      dos.writeLong(data.startTime);
      dos.writeLong(data.elapsedTime);
      dos.writeLong(data.duration);

      dos.writeBoolean(true);
      dos.writeByte(-1);
      // Optional strings are written as a presence boolean followed by the string only when
      // non-empty, so null and an empty string both encode as a single false byte.
      if (!TextUtils.isEmpty(data.apiKey)) {
        dos.writeBoolean(true);
        dos.writeUTF(data.apiKey);
      } else {
        dos.writeBoolean(false);
      }

      if (!TextUtils.isEmpty(data.platformVersion)) {
        dos.writeBoolean(true);
        dos.writeUTF(data.platformVersion);
      } else {
        dos.writeBoolean(false);
      }

      // Maps are written as a short count followed by their entries in iteration order; a null map
      // encodes as count 0, and writeUTF throws on a null key or value.
      Map<String, String> metaHeaders = data.metaHeaders;
      if (metaHeaders == null) {
        dos.writeShort(0);
      } else {
        dos.writeShort(metaHeaders.size());
        for (Map.Entry<String, String> entry : metaHeaders.entrySet()) {
          dos.writeUTF(entry.getKey());
          dos.writeUTF(entry.getValue());
        }
      }

      Map<String, String> headers = data.headers;
      if (headers == null) {
        dos.writeShort(0);
      } else {
        dos.writeShort(headers.size());

        // Unlike meta headers, each header pair is followed by an extra 0 byte.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
          dos.writeUTF(entry.getKey());
          dos.writeUTF(entry.getValue());
          dos.writeByte(0);
        }
      }

      // These strings are written unconditionally, so they must be non-null and at most 65535
      // bytes in modified UTF-8, or writeUTF throws.
      dos.writeUTF(data.agentVersion);
      dos.writeUTF(data.platform);

      // writeByte keeps only the low 8 bits, so the default typeCode of -1 is stored as 0xFF.
      dos.writeByte(data.typeCode);
      dos.writeByte(data.subTypeCode);
      dos.writeUTF(data.extraInfo);

      if (data.location == null) {
        dos.writeBoolean(false);
      } else {
        dos.writeBoolean(true);
        // Round off Location params to 3 decimal places
        dos.writeDouble(SdkUtils.round(data.location.getLatitude(), 3));
        dos.writeDouble(SdkUtils.round(data.location.getLongitude(), 3));
        dos.writeFloat(data.location.getAccuracy());
      }

      dos.writeInt(data.reportIndex);
      dos.writeByte((byte)-1);
      dos.writeByte((byte)-1);
      dos.writeByte(data.flags);

      if (data.optionalTimestamp == null) {
        dos.writeBoolean(false);
      } else {
        dos.writeBoolean(true);
        dos.writeLong(data.optionalTimestamp);
      }

      Map<String, EventCounter> eventsBank = data.eventsBank;
      if (eventsBank == null) {
        dos.writeShort(0);
      } else {
        dos.writeShort(eventsBank.size());
        for (Map.Entry<String, EventCounter> entry : eventsBank.entrySet()) {
          dos.writeUTF(entry.getKey());
          dos.writeInt(entry.getValue().count);
        }
      }

      List<EventRecord> eventsList = data.events;
      if (eventsList == null) {
        dos.writeShort(0);
      } else {
        dos.writeShort(eventsList.size());
        for (EventRecord event : eventsList) {
          // Each event contributes its own encoding directly, with no length prefix added here.
          dos.write(event.toBytes());
        }
      }

      dos.writeBoolean(data.hasErrors);

      // Only as many error records as fit into 160000 bytes are written
      List<CrashReport> errorLog = data.errorLog;
      // Sizes are summed in order until the total passes the cap: records of 100000, 50000 and
      // 20000 bytes reach 170000 at the third, so two are written and any later records are
      // dropped as well.
      int errorBytes = 0;
      int errorsToWrite = 0;
      if (errorLog != null) {
        for (int i = 0; i < errorLog.size(); i++) {
          byte[] rawRecord = errorLog.get(i).toBytes();
          errorBytes += rawRecord.length;

          if (errorBytes > 160000) {
            break;
          }
          errorsToWrite++;
        }
      }
      // The full error count is written even when fewer records follow.
      dos.writeInt(data.errorCount);
      dos.writeShort(errorsToWrite);
      for (int i = 0; i < errorsToWrite; i++) {
        // toBytes is called a second time here, so the cap holds only if it returns the same
        // length on each call.
        byte[] rawRecord = errorLog.get(i).toBytes();
        dos.write(rawRecord);
      }

      dos.writeInt(-1);

      dos.writeShort(0);

      dos.writeShort(0);

      dos.writeShort(0);

      bytes = bos.toByteArray();

    } catch (IOException ioe) {
      Log.getStackTraceString(ioe);
      throw ioe;
    } finally {
      if (dos != null) {
        try {
          dos.close();
        } catch (Throwable ignored) {
        }
      }
    }
  }

  /**
   * Serializer implementation for reading and writing a SessionReport.
   */
  public static class PayloadBlobSerializer implements StreamSerializer<SessionReport> {

    @Override
    public SessionReport read(InputStream inputStream) throws IOException {
      SessionReport blob = null;

      if (inputStream != null) {
        DataInputStream dis = new NoCloseDataInputStream(this, inputStream);

        blob = new SessionReport();
        // A length of 0 leaves bytes null, matching write, which encodes null and empty bytes
        // alike as 0; a stream that ends early makes readFully throw EOFException.
        int size = dis.readUnsignedShort();
        if (size > 0) {
          byte[] blobBytes = new byte[size];
          dis.readFully(blobBytes);
          blob.bytes = blobBytes;
        }
      }
      return blob;

    }

    /**
     * The length prefix is an unsigned 16-bit value, so a blob of 65536 bytes or more is rejected
     * with an IOException before anything is written. Null bytes are written as length 0.
     */
    @Override
    public void write(OutputStream outputStream, SessionReport blob) throws IOException {

      if (outputStream != null && blob != null) {
        DataOutputStream dos = new NoCloseDataOutputStream2(this, outputStream);

        int size = 0;
        if (blob.bytes != null) {
          size = blob.bytes.length;
        }

        if (size > 0xFFFF) {
          throw new IOException("Session report too large: " + size + " bytes");
        }

        dos.writeShort(size);

        if (size > 0) {
          dos.write(blob.bytes);
        }
        dos.flush();
      }
    }
  }
}
