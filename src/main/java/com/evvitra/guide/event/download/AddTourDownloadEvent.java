/*
 * Describes a tour archive to download, made Serializable so it can pass between components. Its
 * fields are set only through the two constructors and read back through getters.
 */
package com.evvitra.guide.event.download;

import java.io.Serializable;

public class AddTourDownloadEvent implements Serializable {
    private String tourArchive;
    private String pathToModel;
    private long size;
    private int tourId;
    private boolean isSharedData = false;

    public AddTourDownloadEvent(int tourId, String tourArchive, String pathToModel, long size) {
        this.tourId = tourId;
        this.tourArchive = tourArchive;
        this.pathToModel = pathToModel;
        this.size = size;
        this.isSharedData = false;
    }

    /**
     * A shared download leaves pathToModel null and takes isSharedData from its last argument,
     * while the four-argument form always sets isSharedData to false.
     */
    public AddTourDownloadEvent(int tourArchiveId, String archiveUrl, String rootFolderPath, long fileSize, boolean sharedDownload) {
        this.tourId = tourArchiveId;
        this.tourArchive = archiveUrl;
        this.pathToModel = null;
        this.size = fileSize;
        this.isSharedData = sharedDownload;
    }

    public String getPathToModel() {
        return pathToModel;
    }

    public long getSize() {
        return size;
    }

    public String getTourArchive() {
        return tourArchive;
    }

    public int getTourId() {
        return tourId;
    }

    public boolean isSharedData() {
        return isSharedData;
    }
}
