package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch download library (not served here): why a download failed.
 */
public enum Error {
    /**
     * Only a few of the library's error values exist here.
     */
    NONE, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, FILE_NOT_CREATED, UNKNOWN
}
