package com.tonyodev.fetch2core;

/**
 * Stand-in for the Fetch download library (not served here): one part of a download; this stand-in
 * downloads each file as a single block.
 */
public interface DownloadBlock {
    /**
     * Only the id of the library's richer block is declared.
     */
    int getDownloadId();
}
