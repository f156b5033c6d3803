/*
 * Read-only holder of a status code, a message and a success flag; it has getters and no setters.
 */
package com.evvitra.guide.net.responses;

public class FcmToken {
    private int status_code;
    private String message;
    private boolean success;

    public FcmToken() {
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
