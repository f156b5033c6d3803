package app.main;

import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;

import app.base.BaseView;
import app.tour.redeem.TourRedeemPresenter;

import androidx.fragment.app.DialogFragment;

/**
 * Main screen view driven by TourRedeemPresenter: tour opening, redeem dialogs, downloads and list
 * refreshes.
 */
public interface MainView extends BaseView<TourRedeemPresenter> {
    void setBottomBarState(boolean arg1, boolean arg2);

    void hideRedeemDialog();

    /**
     * The string is the fragment tag used when showing the dialog.
     */
    void showDialogFragment(DialogFragment arg1, String arg2);

    void openTour(TourData arg1);

    void showRedeemedTour(int arg1);

    void clearTourSelection();

    void hideProgress();

    void openTourById(int arg1);

    void showLoginRequired();

    void setTourLoadingVisible(boolean arg1);

    void showNetworkError();

    void hideLoadingView();

    void setLoginPromptVisible(boolean arg1);

    void setRefreshing(boolean arg1);

    void showBundles(BundleData arg1);

    void startTourDownload(int arg1);

    void refreshTourList();
}
