/*
 * Wraps a ConnectionStatus in one public, mutable field so the status travels as a single object.
 */
package app.analytics.event;

import com.evvitra.guide.model.ConnectionStatus;

public class ConnectionStatusHolder {
    public ConnectionStatus status;

    public ConnectionStatusHolder(ConnectionStatus status) {
        this.status = status;
    }
}
