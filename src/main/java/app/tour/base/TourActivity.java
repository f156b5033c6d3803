package app.tour.base;

import android.content.Intent;

import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;
import com.evvitra.guide.ui.tourguide.accountsetting.views.AccountSettingActivity;

import app.base.BasePresenter;

/**
 * Host of the tour lists (MainActivity, TourStopsActivity): opens, downloads and buys tours and
 * bundles, and sends guests to sign in. Screens cast the presenter to their own type.
 */
public abstract class TourActivity extends BaseActivity<BasePresenter> {

    /**
     * Set when the user cancels a pending purchase from its progress dialog.
     */
    public boolean purchaseCancelled;

    /**
     * Called by the purchase callbacks once the server has recorded the purchase: the tour is
     * downloaded and the screen is told it succeeded.
     */
    public static void handlePurchaseSuccess(TourActivity host, TourData tour, int transactionId) {
        host.logger.log("Tour Purchase API call completed: tour " + tour.getId() + ", transaction " + transactionId);
        host.purchaseCancelled = false;
        host.startTourDownload(tour);
        host.closeWithSuccess();
    }

    /**
     * Hook run after a purchase succeeded; screens opened for a result close here.
     */
    public void closeWithSuccess() {
    }

    public boolean isClosing() {
        return isFinishing() || destroyed;
    }

    public void startTour(Intent intent) {
        startActivity(intent);
    }

    public void onBundlePurchased(BundleData bundle) {
        downloadBundle(bundle);
    }

    public void openTour(TourData tour) {
        openTour(tour.getId());
    }

    public void showBundles(BundleData bundle) {
        // -1: no single tour, so the screen shows the bundle offer.
        LearnMoreActivity.start(this, -1, false);
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public boolean shouldShowBack() {
        return !isTaskRoot();
    }

    /**
     * Hook for a list that has no items.
     */
    public void onEmptyState() {
    }

    /**
     * Hook for a screen that keeps a selected tour.
     */
    public void clearTourSelection() {
    }

    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    public void showSignIn() {
        showLoginPrompt();
    }

    public void showSignUp() {
        showLoginPrompt();
    }

    public void openSignUp() {
        showSignUp();
    }

    public void showAccount() {
        startActivity(new Intent(this, AccountSettingActivity.class));
    }
}
