/*
 * Pairs a DownloadManager2 with one DownloadableObject in an immutable holder that has no behavior
 * of its own.
 */
package app.common2;

import com.evvitra.guide.model.download.DownloadableObject;

public final class DownloadableHolder {
    public final DownloadManager2 manager;
    public final DownloadableObject item;

    public DownloadableHolder(DownloadManager2 downloadManager, DownloadableObject downloadableObject) {
        this.manager = downloadManager;
        this.item = downloadableObject;
    }
}
