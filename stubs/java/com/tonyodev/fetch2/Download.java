package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch download library (not served here): a request with its progress.
 */
public class Download {
    private final Request request;
    /**
     * These fields are public and writable here, while the library's Download exposes only
     * read-only values.
     */
    public volatile long downloaded;
    public volatile long total = -1;
    /** Set by pause and close; the transfer stops at its next read. */
    public volatile boolean paused;

    public Download(Request request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public Request getRequest() {
        return request;
    }

    /** Bytes in the whole file, -1 while unknown. */
    public long getTotal() {
        return total;
    }

    /** Percent done, -1 while the size is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
