/*
 * Runnable that re-queues one download. It looks up the stored record by the given download id,
 * then asks the tour download manager's fetch to retry that record's id. The record must exist, or
 * the dereference throws.
 */
package app.sync;

import com.evvitra.guide.service.DownloadService;

import app.data.dao.DownloadableDao;

public final class DownloadStarter implements Runnable {
    public final DownloadService downloadService;
    public final int downloadId;

    public DownloadStarter(DownloadService downloadService, int i) {
        this.downloadService = downloadService;
        this.downloadId = i;
    }

    @Override
    public final void run() {
        DownloadService downloadService = this.downloadService;
        downloadService.tourDownloadManager.fetch.retry(((DownloadableDao) downloadService.downloadStore).findByDownloadId(this.downloadId).getDownloadId());
    }
}
