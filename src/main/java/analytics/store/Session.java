/*
 * Models a session of keyed events and converts it to bytes in two separate layouts. toBytes
 * builds a compact record with short counts and response bodies only for codes outside 200 to 399.
 * SessionSerializer instead writes a fixed header followed by the event list through
 * ListSerializer. Both the constructor and the reader point each Event back at its session.
 */
package analytics.store;

import android.util.Log;

import com.flurry.sdk.io_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Session {

    public String sessionName;
    public boolean named;
    public Map<Long, Event> events;
    public long startTime;
    public long endTime;
    public AtomicInteger sendCounter;
    public int eventCount;
    public io_2 type;
    public long createdAt;
    public int version;
    public static final String TAG = SessionStore.class.getName();

    /**
     * events may be null; otherwise each Event's session field is set to this instance and
     * eventCount starts at the map size. createdAt starts as now and sendCounter at zero.
     */
    public Session(String sessionName, boolean named, long startTime, long endTime, io_2 type, Map<Long, Event> events) {
        this.sessionName = sessionName;
        this.named = named;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.createdAt = System.currentTimeMillis();
        this.events = events;
        if (this.events != null) {
            for (Iterator<Long> iterator = events.keySet().iterator(); iterator.hasNext(); ) {
                Long key = iterator.next();
                events.get(key).session = this;
            }
            this.eventCount = events.size();
        } else {
            this.eventCount = 0;
        }
        this.sendCounter = new AtomicInteger(0);
    }

    /**
     * Writes big-endian fields: type, start and end times, the named flag with version and name
     * only when named, then per event its key, name and submissions. Counts, sequence, code,
     * status and attempts go out as shorts, keeping only their low 16 bits, and sizeBytes as an
     * int, keeping the low 32.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = null;
        DataOutputStream dOut = null;
        try {
            out = new ByteArrayOutputStream();
            dOut = new DataOutputStream(out);
            // write session data
            dOut.writeShort(this.type.f());
            dOut.writeLong(this.startTime);
            dOut.writeLong(this.endTime);
            dOut.writeBoolean(this.named);
            if (this.named) {
                dOut.writeShort(this.version);
                dOut.writeUTF(this.sessionName);
            }
            // A null map is written as zero events.
            dOut.writeShort(this.events != null ? this.events.size() : 0);
            if (this.events != null) {
                for (Map.Entry<Long, Event> entry : this.events.entrySet()) {
                    Event event = entry.getValue();
                    dOut.writeLong(entry.getKey());
                    dOut.writeUTF(event.name);
                    dOut.writeShort(event.submissions.size());
                    for (Submission submission : event.submissions) {
                        dOut.writeShort(submission.sequence);
                        dOut.writeLong(submission.startTime);
                        dOut.writeLong(submission.endTime);
                        dOut.writeBoolean(submission.completed);
                        dOut.writeShort(submission.responseCode);
                        dOut.writeShort(submission.status.f());
                        // The body is kept only for responses outside 200 to 399; a missing body
                        // is written as length 0, so the response code tells whether a length
                        // follows.
                        if (submission.responseCode < 200 || submission.responseCode >= 400) {
                            // getBytes uses the platform default charset. Example: code 404 with
                            // body "Not found" writes short 9 then the nine bytes; code 200 writes
                            // nothing here.
                            byte[] data = submission.responseBody != null
                                    ? submission.responseBody.getBytes() : new byte[0];
                            dOut.writeShort(data.length);
                            dOut.write(data);
                        }
                        dOut.writeShort(submission.attempts);
                        dOut.writeInt((int) submission.sizeBytes);
                    }
                }
            }
            return out.toByteArray();
        } catch (IOException ioe) {
            Log.getStackTraceString(ioe);
            throw ioe;
        } finally {
            if (dOut != null) try {
                // Closing also closes the ByteArrayOutputStream, which leaves the byte array
                // already built untouched.
                dOut.close();
            } catch (Throwable t) { }
        }
    }

    public List<Event> getEventList() {
        // Returns a fresh list, so callers can change it without touching the map; order follows
        // the map's iteration order.
        return (this.events != null) ? new ArrayList<>(this.events.values()) : Collections.<Event>emptyList();
    }

    /**
     * Writes longs for start, creation and end time, ints for type, version, event count and send
     * counter, the named flag, the name as UTF with null written as empty, then the event list.
     */
    public static class SessionSerializer implements StreamSerializer {

        public ListSerializer<Event> eventSerializer = new ListSerializer<>(new Event.EventSerializer());

        @Override
        public void write(OutputStream stream, Object object) throws IOException {
            Session session = (Session) object;
            if (stream == null) return;

            if (session == null) return;

            DataOutputStream dataOutput = new SessionOutputStream(this, stream);

            dataOutput.writeLong(session.startTime);
            dataOutput.writeLong(session.createdAt);
            dataOutput.writeLong(session.endTime);
            dataOutput.writeInt(session.type.f());
            dataOutput.writeBoolean(session.named);
            dataOutput.writeInt(session.version);
            dataOutput.writeUTF((session.sessionName != null) ? session.sessionName : "");
            dataOutput.writeInt(session.eventCount);
            dataOutput.writeInt(session.sendCounter.intValue());
            // Flushing before the list keeps the header ahead of the list bytes, which are
            // appended straight to the caller's stream.
            dataOutput.flush();

            this.eventSerializer.writeList(stream, session.getEventList());
        }

        @Override
        public Object read(InputStream stream) throws IOException {
            if (stream == null) return null;
            DataInputStream dataInput = new SessionInputStream(this, stream);

            long startTime = dataInput.readLong();
            long createdAt = dataInput.readLong();
            long endTime = dataInput.readLong();

            io_2 type;
            int t = dataInput.readInt();
            // Codes 1 to 4 map to the four constants below; any other value leaves type null
            // without failing the read.
            switch (t) {
                case 1:
                    type = io_2.INSTALL;
                    break;
                case 2:
                    type = io_2.SESSION_START;
                    break;
                case 3:
                    type = io_2.SESSION_END;
                    break;
                case 4:
                    type = io_2.APPLICATION_EVENT;
                    break;
                default:
                    type = null;
                    break;
            }
            boolean named = dataInput.readBoolean();

            int version = dataInput.readInt();
            String sessionName = dataInput.readUTF();
            int eventCount = dataInput.readInt();
            int sendCounter = dataInput.readInt();
            // Built with no events, then createdAt, eventCount and sendCounter are replaced by
            // stored values, so eventCount is what was written, not the size of the list read
            // back.
            Session session = new Session(sessionName, named, startTime, endTime, type, null);
            session.createdAt = createdAt;
            session.version = version;
            session.eventCount = eventCount;
            session.sendCounter = new AtomicInteger(sendCounter);
            List<Event> events = this.eventSerializer.readList(stream);
            if (events != null) {
                // Events are keyed by their id, so a later event with the same id replaces an
                // earlier one; each gets its session link here because the constructor saw a null
                // map.
                session.events = new HashMap<>();
                for (Event event : events) {
                    event.session = session;
                    session.events.put(event.id, event);
                }
            }
            return session;
        }
    }
}
