/*
 * Runnable that performs one scheduled refresh: it reloads the request on the ad view if the view
 * still exists and is visible, and otherwise passes the same request and 60000 back to the view's
 * refreshScheduler.
 */
package ads.nativead.loader;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

import ads.util.logging.AdLogger;

import java.lang.ref.WeakReference;

public class RefreshTask implements Runnable {

    public final RefreshRequest request;
    public final WeakReference<RefreshableAdView> adRef;

    public RefreshTask(final RefreshRequest request,
                       final WeakReference<RefreshableAdView> adRef) {
        this.request = request;
        this.adRef = adRef;
    }

    @Override
    public void run() {
        // Cleared first, even when the view has been garbage collected and nothing else runs.
        request.scheduled = false;
        final RefreshableAdView ad = adRef.get();
        if (ad != null) {
            final AdRequestParcel adRequest = request.adRequest;
            if (ad.isAdVisible(adRequest)) {
                ad.loadAd(adRequest);
            } else {
                AdLogger.info("Ad is not visible. Not refreshing ad.");
                ad.refreshScheduler.schedule(adRequest, 60000L);
            }
        }
    }

}
