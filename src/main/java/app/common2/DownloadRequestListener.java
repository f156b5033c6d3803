/*
 * Success callback for a Fetch enqueue: it receives the queued Request and records its file URI
 * under the request id in the manager's fileUris map.
 */
package app.common2;

import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

public final class DownloadRequestListener implements Func {
    public final DownloadManager2 manager;

    public DownloadRequestListener(DownloadManager2 downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public final void call(Object result) {
        DownloadManager2 downloadManager = this.manager;
        Request request = (Request) result;
        downloadManager.fileUris.put(request.getId(), request.getFileUri());
    }
}
