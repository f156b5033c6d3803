/*
 * DataInputStream used by SubmissionSerializer whose close leaves the caller's stream open for
 * further reads.
 */
package analytics.store;

import java.io.DataInputStream;
import java.io.InputStream;

public class SubmissionInputStream extends DataInputStream {

    public SubmissionInputStream(Submission.SubmissionSerializer serializer, InputStream is) {
        super(is);
    }

    @Override
    public void close() {
        /* don't close base stream */
    }
}
