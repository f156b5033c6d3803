/*
 * Adds tour-list behaviour on top of BaseActivity. A chosen tour is opened by id or downloaded
 * from its full data; when offline, loadTour and loadTourData leave it in the pending fields,
 * retryTour replays it with force, and skipTour drops it. openTour(TourData) records the purchase
 * and keeps the data so a later startTourDownload(int) for the same id can use it.
 */
package app.tour.base;

import android.content.Intent;

import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.tourguide.accountsetting.views.AccountSettingActivity;

import app.base.BasePresenter;

/**
 * Host of the tour lists (MainActivity, TourStopsActivity): opens, downloads and buys tours and
 * bundles, and sends guests to sign in. Screens cast the presenter to their own type.
 */
public abstract class TourActivity extends BaseActivity<BasePresenter> {

    /**
     * A tour to open, or (pendingTourData) to download, that waits on the user's answer to a
     * dialog; the dialog's buttons go on with it (ReloadTourListener, RetryTourListener) or drop
     * it (SkipTourListener). The options are the screen's own and are handed back unchanged.
     */
    public TourButton pendingTour;
    public int pendingTourOption;
    public TourData pendingTourData;
    public int pendingTourDataOption;

    /**
     * The last tour handed over with its download details, for startTourDownload(int).
     */
    public TourData lastTourData;

    /**
     * The direction of the tour shown; 0 until one is chosen, which stands for the tour's first.
     */
    public int directionId;

    /**
     * Sets up the toolbar of a screen that lists one direction of the tour, starting on the stored
     * direction when this tour is the one running and none was chosen yet.
     */
    public void setUpDirection() {
        initToolbar();
        ActiveTour activeTour = prefs.getCurrentTour();
        // Example: with directionId 0 and this tour the running one, the stored direction is used;
        // a direction already chosen, or another running tour, leaves directionId as it was.
        if (directionId == 0 && tour != null && activeTour.isActive(tour.getId())) {
            directionId = activeTour.getDirectionId();
        }
    }

    public void startTour(Intent intent) {
        startActivity(intent);
    }

    public void openTour(TourData tour) {
        lastTourData = tour;
        // Tour data comes only with a tour the server holds as bought (redeemed, linked, restored).
        recordPurchase(tour.getId());
        // openTour(int) is inherited; it runs after the data is kept in lastTourData.
        openTour(tour.getId());
    }

    /**
     * Downloads a tour known by id; its download details come with openTour(TourData), which the
     * presenters call first.
     */
    public void startTourDownload(int tourId) {
        // Only the most recent tour's details are kept; any other id is only logged and nothing is
        // downloaded.
        if (lastTourData != null && lastTourData.getId() == tourId) {
            startTourDownload(lastTourData);
        } else {
            logger.log("TourActivity >> no download details for tour " + tourId);
        }
    }

    /**
     * Opens the tour; offline, unless force, it stays pending behind the network dialog.
     */
    public void loadTour(TourButton tour, int option, boolean force) {
        // Stored as pending before the network check so a retry can replay it; cleared only once
        // the tour is actually opened.
        pendingTour = tour;
        pendingTourOption = option;
        // A null tour returns at once and leaves pendingTour null.
        if (tour == null || (!force && checkNetworkOrShowDialog())) {
            return;
        }
        pendingTour = null;
        openTour(tour.getId());
    }

    /**
     * Downloads the tour; offline, unless force, it stays pending behind the network dialog.
     */
    public void loadTourData(TourData tour, int option, boolean force) {
        pendingTourData = tour;
        pendingTourDataOption = option;
        // Same pattern as loadTour, for a download.
        if (tour == null || (!force && checkNetworkOrShowDialog())) {
            return;
        }
        pendingTourData = null;
        startTourDownload(tour);
    }

    public void retryTour() {
        // Pending download data wins when both are set; force skips the network check, so the
        // retry always proceeds.
        if (pendingTourData != null) {
            loadTourData(pendingTourData, pendingTourDataOption, true);
        } else if (pendingTour != null) {
            loadTour(pendingTour, pendingTourOption, true);
        }
    }

    public void skipTour() {
        // Both pending slots are cleared, whichever was set, then the screen's selection hook
        // runs.
        pendingTour = null;
        pendingTourData = null;
        clearTourSelection();
    }

    public void showBundles(BundleData bundle) {
        downloadBundle(bundle);
    }

    public String getScreenName() {
        // Example: a subclass named MainActivity reports "MainActivity".
        return getClass().getSimpleName();
    }

    public boolean shouldShowBack() {
        // The back arrow shows only when another activity lies below this one in the task.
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
