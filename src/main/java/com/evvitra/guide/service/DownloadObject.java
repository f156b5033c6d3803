/*
 * Mutable job record with public fields, so a download's status can be updated in place as it
 * advances.
 */
package com.evvitra.guide.service;

import com.evvitra.guide.net.DownloadManager;

/**
 * One file for DownloadManager: where it comes from, where it goes, who hears the result, and
 * how far it got.
 */
public class DownloadObject {

    public enum Status {
        /**
         * Every new object starts in one of these four states; nothing in this class moves it
         * between them.
         */
        IDLE, INPROGRESS, FINISHED, FAILED
    }

    public String url;
    public String destination;
    public DownloadManager.OnDownloadFinished listener;
    public Status status;

    /**
     * A new download starts IDLE.
     */
    public DownloadObject(String url, String destination, DownloadManager.OnDownloadFinished listener) {
        this(url, destination, listener, Status.IDLE);
    }

    /**
     * Sets any starting status directly; no check here ties that status to the url or destination.
     */
    public DownloadObject(String url, String destination, DownloadManager.OnDownloadFinished listener, Status status) {
        this.url = url;
        this.destination = destination;
        this.listener = listener;
        this.status = status;
    }
}
