/*
 * Records one attempt to send an event: timing, response code and body, status, attempt count,
 * duration and size, linked back to its Event. SubmissionSerializer writes these fields in a fixed
 * order and reads them back in the same order. It leaves the event link empty for the caller to
 * set.
 */
package analytics.store;

import com.flurry.sdk.ii;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Submission {

    public int attempts;
    public int responseCode;
    public String responseBody;
    public ii status;
    public long sizeBytes;
    public long durationMs;
    public boolean finished;
    public long startTime;
    public long endTime;
    public Event event;
    public boolean completed;
    public int sequence;

    public Submission(Event event, long startTime, long endTime, int sequence) {
        // New submissions start with response code 0, size 0 and PENDING_COMPLETION status;
        // attempts, completed and finished keep the Java defaults of 0 and false.
        this.sizeBytes = 0;
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sequence = sequence;
        this.responseCode = 0;
        this.status = ii.PENDING_COMPLETION;
    }

    public String getSessionName() {
        // Needs both event and event.session set; submissions from SubmissionSerializer.read have
        // a null event, so this throws NullPointerException until one is attached.
        return this.event.session.sessionName;
    }

    public static class SubmissionSerializer implements StreamSerializer {
        @Override
        public void write(OutputStream stream, Object object) throws IOException {
            Submission submission = (Submission) object;
            if (stream == null) return;
            if (submission == null) return;
            // Field order is int sequence, long start and end, boolean completed, int code, int
            // status, UTF body, int attempts, long duration, boolean finished, long size; read
            // must follow it exactly.
            DataOutputStream out = new SubmissionOutputStream(this, stream);
            out.writeInt(submission.sequence);
            out.writeLong(submission.startTime);
            out.writeLong(submission.endTime);
            out.writeBoolean(submission.completed);
            out.writeInt(submission.responseCode);
            out.writeInt(submission.status.f());
            // A null body is written as an empty string, so it reads back as "" rather than null.
            out.writeUTF(submission.responseBody != null ? submission.responseBody : "");
            out.writeInt(submission.attempts);
            out.writeLong(submission.durationMs);
            out.writeBoolean(submission.finished);
            out.writeLong(submission.sizeBytes);
            out.flush();
        }

        @Override
        public Object read(InputStream stream) throws IOException {
            if (stream == null) return null;
            DataInputStream input = new SubmissionInputStream(this, stream);
            int sequence = input.readInt();
            long startTime = input.readLong();
            long endTime = input.readLong();
            boolean completed = input.readBoolean();
            int responseCode = input.readInt();
            ii status;
            int s = input.readInt();
            // Status codes 1 to 4 map to the constants below; any other value yields a null status
            // instead of an error.
            switch (s) {
                case 1:
                    status = ii.COMPLETE;
                    break;
                case 2:
                    status = ii.TIMEOUT;
                    break;
                case 3:
                    status = ii.INVALID_RESPONSE;
                    break;
                case 4:
                    status = ii.PENDING_COMPLETION;
                    break;
                default:
                    status = null;
                    break;
            }
            String responseBody = input.readUTF();
            int attempts = input.readInt();
            long durationMs = input.readLong();
            boolean finished = input.readBoolean();
            long sizeBytes = input.readLong();

            Submission submission = new Submission(null, startTime, endTime, sequence);
            submission.completed = completed;
            submission.responseCode = responseCode;
            submission.status = status;
            submission.responseBody = responseBody;
            submission.attempts = attempts;
            submission.durationMs = durationMs;
            submission.finished = finished;
            submission.sizeBytes = sizeBytes;
            return submission;
        }
    }
}
