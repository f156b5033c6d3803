/*
 * View contract driven by TourRedeemPresenter and its listeners on the main screen.
 */
package app.main;

import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;

import app.base.BaseView;
import app.tour.redeem.TourRedeemPresenter;

import androidx.fragment.app.DialogFragment;

public interface MainView extends BaseView<TourRedeemPresenter> {
    void setBottomBarState(boolean disableGuest, boolean showCancel);

    void hideRedeemDialog();

    /**
     * Used for the redeem success dialog and for any dialog the purchase flow passes through
     * showDialog.
     */
    void showDialogFragment(DialogFragment fragment, String tag);

    void openTour(TourData tour);

    void showRedeemedTour(int tourId);

    void clearTourSelection();

    void hideProgress();

    void openTourById(int tourId);

    void showLoginRequired();

    void setTourLoadingVisible(boolean visible);

    void showNetworkError();

    void hideLoadingView();

    void setLoginPromptVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void showBundles(BundleData bundleItem);

    /**
     * Called by onTourLinked only when no download record exists for the tour, right after
     * openTour.
     */
    void startTourDownload(int tourId);

    void refreshTourList();
}
