package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served here): the outcome of a LINE call.
 */
public enum LineApiResponseCode {
    /**
     * Only three codes here; the real enum has others too, such as NETWORK_ERROR and SERVER_ERROR.
     */
    SUCCESS, CANCEL, INTERNAL_ERROR
}
