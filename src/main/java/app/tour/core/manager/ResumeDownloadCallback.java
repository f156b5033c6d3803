/*
 * Fetch calls this with the download it found for a stored tour object. If the manager's Fetch
 * instance is gone or closed nothing happens; a found download is resumed by its id, and a missing
 * one is queued again from the object's url under the file name of its stored local path.
 */
package app.tour.core.manager;

import com.evvitra.guide.model.download.DownloadableObject;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.Func2;

import app.common2.DownloadManager2;

import java.io.File;

/**
 * Resumes a stored tour download in Fetch; when Fetch no longer knows it, the archive is queued again under the same file.
 */
public final class ResumeDownloadCallback implements Func2<Download> {
    public final DownloadManager2 manager;
    public final DownloadableObject object;

    public ResumeDownloadCallback(DownloadManager2 manager, DownloadableObject object) {
        this.manager = manager;
        this.object = object;
    }

    @Override
    public final void call(Download download) {
        // The answer arrives asynchronously, by which time the manager may have closed or dropped
        // Fetch.
        if (manager.fetch == null || manager.fetch.isClosed()) {
            return;
        }
        if (download != null) {
            manager.fetch.resume(download.getId());
        } else {
            // the same url and file give the same download id
            manager.enqueueDownload(object.getUrl(), new File(object.getLocalPath()).getName());
        }
    }
}
