/*
 * Carries one DownloadableObject in a public field; the constructor stores the reference it is
 * given.
 */
package app.analytics.event;

import com.evvitra.guide.model.download.DownloadableObject;

public class DownloadableHolder {
    public DownloadableObject downloadable;

    public DownloadableHolder(DownloadableObject downloadable) {
        this.downloadable = downloadable;
    }
}
