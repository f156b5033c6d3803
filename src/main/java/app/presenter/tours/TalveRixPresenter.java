/*
 * Presenter for the downloaded tours list. It holds the group lists and flags that TourListUpdater
 * rebuilds. After registerListeners, it relays events from OfflineDownloadTracker and
 * DownloadManager2: progress values are saved to the download store and pushed to the view, while
 * status changes and finished downloads lead to a list reload. Delete requests from the adapter go
 * through AdapterListener, which asks the view for confirmation.
 */
package app.presenter.tours;

import android.os.Handler;
import android.util.Log;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;
import com.evvitra.guide.ui.home.views.TalveRixFragment;

import app.base.BasePresenter;
import app.common2.DownloadManager2;
import app.common2.OfflineDownloadTracker;
import app.data.Persistable;
import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;
import app.view.tours.TalveRixView;

import java.util.ArrayList;
import java.util.List;

public class TalveRixPresenter extends BasePresenter<TalveRixView> {
    /**
     * The same tag is used to register both listeners with the two download singletons.
     */
    private static final String FRAGMENT_TAG = "TalveRixFragment";
    public BundlePromo bundlePromo;

    public ApiService apiService;
    /**
     * Set once purchase options have been shown for idle tours; DeleteTourDialogListener clears it
     * so the dialog can appear again.
     */
    public boolean bundleDialogShown;
    /**
     * These lists are filled on each TourListUpdater run. Completed tours whose map is also
     * downloaded go in the first; the second holds every other state except IDLE and PAUSED; the
     * third holds IDLE or PAUSED tours.
     */
    public List<DownloadableObject> completedTours;
    public List<DownloadableObject> downloadingTours;

    public final Persistable downloadStore;
    public List<DownloadableObject> idleTours;
    public final Prefs prefs;
    /**
     * Display order built by TourListUpdater as completed, then downloading, then idle; null until
     * the first run.
     */
    public ArrayList<DownloadableObject> tours;
    public final TalveRixAdapter.TourDeleteListener adapterListener = new AdapterListener(this);
    public final TalveRixFragment.Listener fragmentListener;
    /**
     * Tracker events carry tour ids, so progress is routed with byTourId true and looked up by
     * final id.
     */
    public final OfflineDownloadTracker.DownloadListener downloadListener = new OfflineDownloadTracker.DownloadListener() {
        @Override
        public void onProgress(int id, int progress) {
            TalveRixPresenter.updateProgress(TalveRixPresenter.this, id, progress, true);
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onStatus(int id) {
            // A status change reloads the list only when the view reports it is not busy.
            if (!TalveRixPresenter.this.view.isBusy()) {
                TalveRixPresenter.this.view.refreshTours();
            }
        }

        @Override
        public void onError(int id, String message) {
            Log.d("error ==> ", message);
        }

        @Override
        public void onBytes(long bytesPerSecond) {
            Log.d("bytesPerSecond ==> ", bytesPerSecond + "");
        }
    };
    /**
     * Manager events carry download ids; a progress of 0 is dropped, so only positive values reach
     * setTourProgress.
     */
    public final DownloadManager2.DownloadListener progressListener = new DownloadManager2.DownloadListenerAdapter() {
        @Override
        public void onProgress(int downloadId, int progress, long bytes) {
            if (progress > 0) {
                TalveRixPresenter.updateProgress(TalveRixPresenter.this, downloadId, progress, false);
            }
        }

        @Override
        public void onFinished(int downloadId, boolean error, boolean cancelled) {
            // A download that failed or was cancelled is shown in its new state by a rebuild.
            scheduleRefresh();
        }
    };

    public TalveRixPresenter(Persistable downloadStore, Prefs prefs, TalveRixFragment.Listener fragmentListener, ApiService apiService) {
        this.downloadStore = downloadStore;
        this.prefs = prefs;
        this.fragmentListener = fragmentListener;
        this.apiService = apiService;
    }

    /**
     * Download events reach this presenter only after this call.
     */
    public void registerListeners() {
        OfflineDownloadTracker.getInstance().addListener(FRAGMENT_TAG, this.downloadListener);
        DownloadManager2.getInstance().addListener(FRAGMENT_TAG, this.progressListener);
    }

    /**
     * Shared by both listeners and does nothing unless a view is attached and not busy. With
     * byTourId false, id is a download id. With byTourId true, -2 updates every completed driving
     * tour, and any other id updates its stored object only if that object is completed. The view
     * always receives the object's download id.
     */
    public static void updateProgress(TalveRixPresenter talveRixPresenter, int id, int progress, boolean byTourId) {
        if (talveRixPresenter.isViewAttached() && !talveRixPresenter.view.isBusy()) {
            DownloadableObject downloadableObjectFindByDownloadId = ((DownloadableDao) talveRixPresenter.downloadStore).findByDownloadId(id);
            if (!byTourId) {
                talveRixPresenter.setTourProgress(downloadableObjectFindByDownloadId, progress, id);
            } else if (id == -2) {
                // -2 stands for all driving tours
                for (DownloadableObject downloadableObject : (List<DownloadableObject>) ((BaseDao) talveRixPresenter.downloadStore).findAll()) {
                    if (downloadableObject.getType().equals(DownloadableObject.Type.DRIVING_TOUR) && downloadableObject.getState().equals(DownloadableObject.State.COMPLETED)) {
                        talveRixPresenter.setTourProgress(downloadableObject, progress, downloadableObject.getDownloadId());
                    }
                }
            } else {
                DownloadableObject downloadableObjectFindByFinalId = ((DownloadableDao) talveRixPresenter.downloadStore).findByFinalId(id);
                // Only completed objects are updated here; an id with no stored row is skipped.
                if (downloadableObjectFindByFinalId != null && downloadableObjectFindByFinalId.getState().equals(DownloadableObject.State.COMPLETED)) {
                    talveRixPresenter.setTourProgress(downloadableObjectFindByFinalId, progress, downloadableObjectFindByFinalId.getDownloadId());
                }
            }
        }
    }

    /**
     * Posts a TourListUpdater 500 ms later on a Handler bound to the calling thread's Looper. It
     * is skipped when no view is attached or the view is already refreshing.
     */
    public void scheduleRefresh() {
        if (isViewAttached() && !this.view.isRefreshing()) {
            new Handler().postDelayed(new TourListUpdater(this), 500L);
        }
    }

    /**
     * Null objects and unchanged values are skipped, so a repeated percentage causes no store
     * write or view call. For example, progress 40 arriving twice writes once.
     */
    public final void setTourProgress(DownloadableObject downloadableObject, int progress, int downloadId) {
        if (downloadableObject != null && downloadableObject.getProgress() != progress) {
            downloadableObject.setProgress(progress);
            ((BaseDao) this.downloadStore).create(downloadableObject);
            this.view.setTourProgress(downloadId, progress);
        }
    }

    /**
     * Delete requests from the tour list: asks the view to confirm before anything is deleted.
     */
    public static final class AdapterListener implements TalveRixAdapter.TourDeleteListener {
        public final TalveRixPresenter presenter;

        public AdapterListener(TalveRixPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void delete(DownloadableObject tourButton) {
            presenter.view.confirmDelete(tourButton);
        }
    }
}
