/*
 * DataOutputStream used by SessionSerializer whose close leaves the caller's stream open for
 * further writes.
 */
package analytics.store;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class SessionOutputStream extends DataOutputStream {

    public SessionOutputStream(Session.SessionSerializer serializer, OutputStream os) {
        super(os);
    }

    @Override
    public void close() {
        /* don't close base stream */
    }
}
