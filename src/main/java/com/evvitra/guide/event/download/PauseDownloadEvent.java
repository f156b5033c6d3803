/*
 * Pairs a download id with a paused flag as a Serializable event whose values never change after
 * construction.
 */
package com.evvitra.guide.event.download;

import java.io.Serializable;

public class PauseDownloadEvent implements Serializable{
    private int downloadId;
    private boolean paused;

    public PauseDownloadEvent(int downloadId, boolean paused) {
        this.downloadId = downloadId;
        this.paused = paused;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public boolean isPaused() {
        return paused;
    }
}
