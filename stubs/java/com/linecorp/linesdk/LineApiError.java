package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served by any registry here; LINE sign-in can't run here): an error code and message.
 */
public class LineApiError {
    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}";
    }
}
