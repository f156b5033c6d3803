/*
 * Rebuilds the tours list when the delay set by TalveRixPresenter.scheduleRefresh runs out. It
 * chooses a source: either the presenter's current order re-read from the store, or every stored
 * object. It sorts tours into completed, downloading and idle groups and saves each object with
 * its new position. It then updates the attached view with the list, the empty state, the sort and
 * purchase controls, the bundle promo and the purchase options.
 */
package app.presenter.tours;

import com.j256.ormlite.stmt.QueryBuilder;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;

import app.data.Persistable;
import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class TourListUpdater implements Runnable {
    public final TalveRixPresenter presenter;

    public TourListUpdater(TalveRixPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        TalveRixPresenter presenter = this.presenter;
        ArrayList<DownloadableObject> orderedTours = new ArrayList<>();
        // source starts as orderedTours and is switched to allObjects whenever the current order
        // cannot be reused.
        List<DownloadableObject> source = orderedTours;
        List<DownloadableObject> allObjects = ((BaseDao) presenter.downloadStore).findAll();
        ArrayList<DownloadableObject> tours = presenter.tours;
        // Keep the current order while it still covers every non-map download
        if (tours != null && tours.size() >= 1) {
            int size = presenter.tours.size();
            BaseDao dao = (DownloadableDao) presenter.downloadStore;
            List<DownloadableObject> nonMapObjects;
            try {
                // Counts the stored objects whose type is not MAP, using an OrmLite query on the
                // DAO's helper.
                QueryBuilder builder = dao.helper.getDao(DownloadableObject.class).queryBuilder();
                builder.where().not().eq("type", DownloadableObject.Type.MAP);
                nonMapObjects = builder.query();
            } catch (SQLException e) {
                e.printStackTrace();
                nonMapObjects = null;
            }
            // With equal sizes, each shown entry is reloaded by download id so state and progress
            // are fresh. For example, 3 shown tours and 3 non-map rows keep their order, while a
            // fourth new row makes the list fall back to all stored objects.
            if (size == nonMapObjects.size()) {
                for (DownloadableObject object : presenter.tours) {
                    Persistable store = presenter.downloadStore;
                    int downloadId = object.getDownloadId();
                    orderedTours.add(((DownloadableDao) store).findByDownloadId(downloadId));
                }
            } else {
                source = allObjects;
            }
        } else {
            source = allObjects;
        }
        presenter.completedTours = new ArrayList<>();
        presenter.downloadingTours = new ArrayList<>();
        presenter.idleTours = new ArrayList<>();
        for (DownloadableObject object : source) {
            // Null entries, from lookups that found no row, are skipped.
            if (object != null) {
                TourButton tour = App.getAppContent().getTour(object.getFinalId());
                // Objects whose final id maps to no tour, and MAP objects, are left out. A
                // COMPLETED object goes to completedTours only if Prefs reports its tour's map
                // dataset as downloaded; otherwise it falls through to the state test, so a
                // completed tour without its map is listed as downloading.
                if (tour != null && !object.getType().equals(DownloadableObject.Type.MAP)) {
                    (object.getState() == DownloadableObject.State.COMPLETED
                            && presenter.prefs.isMapDownloadCompleted(tour.getDataset_id_tour()) ? presenter.completedTours
                            : object.getState() != DownloadableObject.State.IDLE
                            && object.getState() != DownloadableObject.State.PAUSED ? presenter.downloadingTours : presenter.idleTours).add(object);
                }
            }
        }
        // Order values run on across the three groups. For example, 2 completed, 1 downloading and
        // 2 idle objects get orders 0 and 1, then 2, then 3 and 4, and each is saved with its
        // value.
        presenter.tours = new ArrayList<>();
        if (presenter.completedTours.size() > 0) {
            for (DownloadableObject object : presenter.completedTours) {
                object.setOrder(presenter.tours.size());
                ((BaseDao) presenter.downloadStore).create(object);
                presenter.tours.add(object);
            }
        }
        if (presenter.downloadingTours.size() > 0) {
            for (DownloadableObject object : presenter.downloadingTours) {
                object.setOrder(presenter.tours.size());
                ((BaseDao) presenter.downloadStore).create(object);
                presenter.tours.add(object);
            }
        }
        if (presenter.idleTours.size() > 0) {
            for (DownloadableObject object : presenter.idleTours) {
                object.setOrder(presenter.tours.size());
                ((BaseDao) presenter.downloadStore).create(object);
                presenter.tours.add(object);
            }
        }
        if (presenter.isViewAttached()) {
            // Sorting is offered only when there are at least two idle tours.
            presenter.view.setSortEnabled(presenter.idleTours.size() > 1);
            presenter.view.setTours(presenter.tours, presenter.adapterListener);
            presenter.view.setEmptyVisible(presenter.tours.size() == 0);
            if (presenter.isViewAttached()) {
                // The purchase control shows only when at least one tour is completed.
                presenter.view.setPurchaseVisible(presenter.completedTours.size() > 0 && presenter.tours.size() > 0);
            }
            presenter.bundlePromo = presenter.prefs.getContent().getBundlePromo();
            // The bundle promo appears only for an empty list, and only when Prefs allows it for
            // the promo's bundle id.
            if (presenter.tours.size() == 0) {
                BundlePromo bundlePromo = presenter.bundlePromo;
                if (bundlePromo != null && presenter.prefs.showPurchaseBundle(bundlePromo.getBundleId(), false)) {
                    presenter.view.showBundlePromo(presenter.bundlePromo);
                }
            }
            // While tours are downloading, the options are shown without setting the flag, so they
            // can show again on later runs. When only idle tours remain, the flag is set and the
            // options are not repeated.
            if (presenter.isViewAttached() && presenter.view.hasPendingBundle() && !presenter.bundleDialogShown) {
                if (presenter.downloadingTours.size() > 0) {
                    presenter.view.showPurchaseOptions(true, true);
                } else if (presenter.idleTours.size() > 0) {
                    presenter.bundleDialogShown = true;
                    presenter.view.showPurchaseOptions(false, true);
                }
            }
        }
    }
}
