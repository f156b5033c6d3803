/*
 * Receives the view callbacks of a restore started by BaseActivity.startRestore. A restored or
 * linked tour is recorded as bought and downloaded only when the data source has no entry with
 * that final id, while bundles go straight to downloadBundle. Every callback that touches the host
 * first checks isActive3, and hideLoading reports a network error.
 */
package app.tour.base;

import androidx.fragment.app.DialogFragment;

import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;

import app.data.dao.DownloadableDao;
import app.ui.purchase.PurchasePresenter;

/**
 * Receives the purchases a restore finds on the server: each is stored as bought on this device
 * and downloaded unless it already is.
 */
public final class RestoreListener implements PurchasePresenter.PurchaseView {
    public final BaseActivity host;

    public RestoreListener(BaseActivity host) { this.host = host; }

    @Override
    public void onBundleRestored(BundleData bundleData) {
        if (!host.isActive3()) { return; }
        host.downloadBundle(bundleData);
    }

    @Override
    public void onTourLinked(TourData tour) {
        onTourRestored(tour);
    }

    @Override
    public void onRedeemDone() {
    }

    @Override
    public void onTourRestored(TourData tourData) {
        if (!host.isActive3()) { return; }
        host.recordPurchase(tourData.getId());
        // Example: a tour already on the device is found by its id, so only its purchase record is
        // written.
        if (((DownloadableDao) host.dataSource).findByFinalId(tourData.getId()) == null) {
            host.startTourDownload(tourData);
        }
    }

    @Override
    public void hideLoading() {
        if (!host.isActive3()) { return; }
        host.showNetworkError();
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        if (!host.isActive3()) { return; }
        dialog.show(host.getSupportFragmentManager(), tag);
    }
}
