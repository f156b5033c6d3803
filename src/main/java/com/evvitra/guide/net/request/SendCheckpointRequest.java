/*
 * Wraps one location id, set once, as the whole request.
 */
package com.evvitra.guide.net.request;

public class SendCheckpointRequest {

    private int locationId;

    public SendCheckpointRequest(int locationId) {
        this.locationId = locationId;
    }

}
