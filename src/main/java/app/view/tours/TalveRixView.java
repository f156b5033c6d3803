/*
 * Callbacks the tours list screen provides, which RedeemCallback and AdapterListener also call.
 */
package app.view.tours;

import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;

import app.base.BaseView;
import app.presenter.tours.TalveRixPresenter;

import java.util.ArrayList;

/**
 * View contract for the tours list, driven by TalveRixPresenter and TourListUpdater.
 */
public interface TalveRixView extends BaseView<TalveRixPresenter> {
    boolean hasPendingBundle();

    void hideLoading();

    /**
     * A true result blocks progress updates and status-triggered reloads, while isRefreshing
     * blocks scheduling a rebuild.
     */
    boolean isBusy();

    boolean isRefreshing();

    void onRedeemSuccess();

    void refreshTours();

    void setEmptyVisible(boolean visible);

    void setPurchaseVisible(boolean visible);

    void setRedeemEnabled(boolean enabled);

    void setSortEnabled(boolean enabled);

    /**
     * Receives the download id, not the final id, even when progress came from a tour-id event.
     */
    void setTourProgress(int downloadId, int progress);

    void setTours(ArrayList<DownloadableObject> tours, TalveRixAdapter.TourDeleteListener tourDeleteListener);

    void showBundlePromo(BundlePromo bundlePromo);

    /**
     * TourListUpdater passes true first while any tour is downloading and false when only idle
     * tours remain; its second argument is always true.
     */
    void showPurchaseOptions(boolean downloading, boolean visible);

    void showRedeemFailed();

    void confirmDelete(DownloadableObject downloadableObject);
}
