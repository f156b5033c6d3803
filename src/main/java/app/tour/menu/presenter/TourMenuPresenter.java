/*
 * Presenter for a tour's menu screen that combines purchase state with offline download progress.
 * refreshPurchaseState decides whether to open the tour or show prices, then looks up the tour's
 * download record and shows either its state or the map. registerListeners subscribes two
 * listeners, and both feed updateDownload, which finds the matching records and passes them to
 * updateProgress to be saved and displayed. The downloadable field, set by refreshPurchaseState,
 * decides which download manager events are handled.
 */
package app.tour.menu.presenter;

import android.util.Log;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourMenu;
import com.evvitra.guide.model.download.DownloadableObject;

import app.base.BasePresenter;
import app.common2.DownloadManager2;
import app.common2.OfflineDownloadTracker;
import app.data.Persistable;
import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;
import app.tour.menu.view.TourMenuView;

import java.util.List;

public class TourMenuPresenter extends BasePresenter<TourMenuView> {

    /**
     * Declared as Persistable but cast to DownloadableDao for lookups and to BaseDao for listing
     * and saving, so the object passed in has to implement both.
     */
    public final Persistable downloadManager;
    public final Prefs prefs;
    public final int tourId;
    /**
     * This tour's download record; it stays null until refreshPurchaseState finds one, and it is
     * not updated while the user is in guest mode.
     */
    public DownloadableObject downloadable;
    public final TourButton tourButton;
    public final TourMenu tourMenu;

    public TourMenuPresenter(Prefs prefs,
            int tourId,
            TourButton tourButton,
            Persistable downloadManager,
            TourMenu tourMenu) {
        this.prefs = prefs;
        this.tourId = tourId;
        this.tourButton = tourButton;
        this.downloadManager = downloadManager;
        this.tourMenu = tourMenu;
    }

    public void refreshPurchaseState() {
        if (isViewAttached()) {
            // If all tours are purchased, the tour opens at once and no price lookup takes place.
            if (prefs.isAllToursPurchased()) {
                view.openTour();
            } else {
                boolean show = prefs.showPurchaseBundle(tourId, true);
                if (tourButton.isPurchased()) {
                    view.openTour();
                } else if (show) {
                    final String price = prefs.getPrice(
                            App.getAppContent().getBundleOfTourId(tourId).getPurchaseId());
                    if (price != null) {
                        view.showPurchasePrice(price);
                    }

                }

                // The tour's own price is shown whenever it is known, after either branch above,
                // including after openTour has been called.
                final String price = prefs.getPrice(tourButton.getPurchaseId());
                if (price != null) {
                    view.showFullPrice(price);
                }
            }
        }
        // Guest users see no download state, so the method ends after the purchase part.
        if (prefs.isUserInGuestMode()) {
            return;
        }
        // The tour button's id is used as the final id of the download record.
        downloadable = ((DownloadableDao) downloadManager).findByFinalId(tourButton.getId());
        if (downloadable == null) {
            return;
        }
        TourButton tour = App.getAppContent().getTour(downloadable.getFinalId());
        // Nothing is shown for MAP records or for records whose final id does not resolve to a
        // tour.
        if (tour == null || downloadable.getType().equals(DownloadableObject.Type.MAP)) {
            return;
        }

        // If both the tour download and the map of its dataset are finished, the map opens with
        // tabItem 1. Any other case, e.g. the tour COMPLETED but its map not yet done, shows the
        // record's state and progress instead.
        if (downloadable.getState() == DownloadableObject.State.COMPLETED && prefs.isMapDownloadCompleted(
                tour.getDataset_id_tour())) {
            view.openMap(1);
        } else {
            view.showDownloadState(downloadable.getState(), downloadable.getProgress());
        }
    }

    /**
     * Null records and repeats of the stored progress are skipped, so a stream such as 40, 40, 40
     * is saved and drawn only once; a new value is set on the record, written through create and
     * shown.
     */
    public final void updateProgress(DownloadableObject d, int progress, boolean isPackOrPlaylist) {
        if (d != null && d.getProgress() != progress) {
            d.setProgress(progress);
            ((BaseDao) downloadManager).create(d);
            view.showDownloadProgress(progress, isPackOrPlaylist);
        }
    }

    public void onDirectionsClicked() {
        if (!isViewAttached()) {
            return;
        }
        // The saved direction is reused only when the current tour is this one, e.g. current tour
        // 7 with direction 12 passes 12 on tour 7's menu and 0 on any other.
        ActiveTour activeTour = prefs.getCurrentTour();
        int itemId = 0;
        if (activeTour.getTourId() == tourId) {
            itemId = activeTour.getDirectionId();
        }
        view.openDirections(itemId);
    }

    /**
     * Both subscriptions use the same key string; tracker events reach updateDownload with
     * fromTracker true and download manager events with false.
     */
    public void registerListeners() {
        OfflineDownloadTracker.getInstance()
                .addListener("TourMenuActivity", downloadListener);
        DownloadManager2.getInstance().addListener("TourMenuActivity", downloadProgressListener);
    }

    /**
     * Only onProgress does real work, forwarding each event as a tracker event; byte rates and
     * errors are just logged, and finish and status events are ignored.
     */
    public final OfflineDownloadTracker.DownloadListener downloadListener = new OfflineDownloadTracker.DownloadListener() {
        @Override
        public void onFinished() {
        }

        @Override
        public void onProgress(int downloadId, int progress) {
            updateDownload(TourMenuPresenter.this, downloadId, progress, true);
        }

        @Override
        public void onBytes(long bytesPerSecond) {
            Log.d("bytesPerSecond ==> ", bytesPerSecond + "");
        }

        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onError(int downloadId, String error) {
            Log.d("error ==> ", error);
        }
    };

    /**
     * Sends a progress event to the records it applies to, and does nothing while no view is
     * attached.
     */
    public static void updateDownload(TourMenuPresenter presenter, int downloadId, int progress,
            boolean fromTracker) {
        if (!presenter.isViewAttached()) {
            return;
        }

        // This lookup by download id is used only for download manager events; tracker events
        // either ignore it or replace it below.
        DownloadableObject dd = ((DownloadableDao) presenter.downloadManager).findByDownloadId(
                downloadId);
        if (fromTracker) {
            // -2 refers to all completed driving tours
            if (downloadId == -2) {
                // Every COMPLETED DRIVING_TOUR record in the store is given the same progress
                // value.
                for (DownloadableObject d : (List<DownloadableObject>) ((BaseDao) presenter.downloadManager).findAll()) {
                    if (d.getType()
                            .equals(DownloadableObject.Type.DRIVING_TOUR) && d.getState()
                            .equals(DownloadableObject.State.COMPLETED)) {
                        presenter.updateProgress(d, progress, true);
                    }
                }
            } else {
                // Any other tracker id is treated as a final id, and only a COMPLETED record is
                // updated.
                dd = ((DownloadableDao) presenter.downloadManager).findByFinalId(downloadId);
                if (dd != null && dd.getState().equals(DownloadableObject.State.COMPLETED)) {
                    presenter.updateProgress(dd, progress, true);
                }
            }
        } else {
            // A manager event updates the record with that download id; if no such record exists,
            // updateProgress ignores it.
            presenter.updateProgress(dd, progress, false);
        }
    }

    /**
     * Only positive progress for this screen's own download is handled, e.g. id 55 when
     * downloadable has download id 55. Events that arrive before refreshPurchaseState has set
     * downloadable are dropped.
     */
    public final DownloadManager2.DownloadListener downloadProgressListener = new DownloadManager2.DownloadListenerAdapter() {
        @Override
        public void onProgress(int downloadId, int progress, long totalSize) {
            if (downloadable != null && progress > 0 && downloadId == downloadable.getDownloadId()) {
                updateDownload(TourMenuPresenter.this, downloadId, progress, false);
            }
        }

        @Override
        public void onFinished(int downloadId, boolean success, boolean isPause) {
        }
    };

}
