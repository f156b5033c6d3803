/*
 * An Event owns its submissions, and EventSerializer writes it with the submissions nested through
 * ListSerializer. Reading restores each submission's link back to its event.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A tracked callback event of a Session, with the submissions made for it. */
public class Event {
    public long id;
    public String name;
    /**
     * session is not part of the written layout, so it is null on an event that was read back.
     */
    public Session session;
    public List<Submission> submissions = new ArrayList<>();

    public Event(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Layout: long id, UTF name, then the submissions as a list. */
    public static class EventSerializer implements StreamSerializer<Event> {
        public final ListSerializer<Submission> submissionSerializer =
                new ListSerializer<>(new Submission.SubmissionSerializer());

        @Override
        public void write(OutputStream stream, Event event) throws IOException {
            if (stream == null || event == null) return;
            // The wrapper's close does nothing, so the stream stays the caller's to close.
            DataOutputStream out = new DataOutputStream(stream) {
                @Override
                public void close() {
                }
            };
            out.writeLong(event.id);
            out.writeUTF(event.name);
            // Flushed before the list serializer writes on the raw stream, so the id and name come
            // first.
            out.flush();
            submissionSerializer.writeList(stream, event.submissions);
        }

        @Override
        public Event read(InputStream stream) throws IOException {
            if (stream == null) return null;
            DataInputStream in = new DataInputStream(stream) {
                @Override
                public void close() {
                }
            };
            Event event = new Event(in.readLong(), in.readUTF());
            // DataInputStream reads only the bytes it is asked for, so the raw stream is
            // positioned right after the name.
            List<Submission> submissions = submissionSerializer.readList(stream);
            for (Submission submission : submissions) {
                submission.event = event;
            }
            event.submissions = submissions;
            return event;
        }
    }
}
