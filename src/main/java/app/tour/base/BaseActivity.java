/*
 * Shared base for the tour screens. onCreate reads the tour id and is_tour extras and looks the
 * tour up before the parent activity builds its presenter. Buying runs in order: startPurchaseFlow
 * stores what is bought and launches billing, onPurchaseSuccess turns the store receipt into a
 * server call, and the Retrofit callbacks pass a recorded purchase to handlePurchaseSuccess or
 * handleBundlePurchaseSuccess, which store or download it and run closeWithSuccess. Restores go
 * through PurchasePresenter and RestoreListener into the same recordPurchase and download methods.
 */
package app.tour.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.andrognito.flashbar.Flashbar;
import com.android.billingclient.api.Purchase;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.LocalPurchases;
import com.evvitra.guide.model.MediaItem;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourPurchased;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseLocationActivity;
import app.base.BasePresenter;
import app.common.TroubleshootingLog;
import app.common2.FileLogger;
import app.ui.purchase.PurchasePresenter;

/**
 * Base of the tour screens: reads the tour id extra, keeps the connection flashbars and asks
 * guests to sign in.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseLocationActivity<P> {

    /**
     * Shared by all tour screens, so the "continuous" wording is used after the first alert.
     */
    public static boolean slowConnectionShown;
    /**
     * Static like slowConnectionShown, so it carries over from one tour screen to the next in the
     * same process.
     */
    public static boolean noConnectionShown;

    /**
     * The flashbar now on screen, or null; the hide methods dismiss it and clear the field, so a
     * second hide does nothing.
     */
    public Flashbar slowConnectionFlashbar;
    public Flashbar noConnectionFlashbar;

    /**
     * Each screen builds its own logger, all writing to the troubleshooting log file.
     */
    public final FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);

    /**
     * From the "com.evvitra.guide.extra.tour.id" extra; -1 when the screen has no tour.
     */
    public int tourId = -1;
    /**
     * Looked up from the app content in onCreate; stays null when the screen has no tour id.
     */
    public TourButton tour;
    /**
     * The "is_tour" extra: true when the screen was opened for a single tour.
     */
    public boolean isTour;

    /**
     * Filled by registerTourPreviewView without duplicates and cleared in onDestroy, so the
     * finished activity drops its references to these views.
     */
    public final List<TourPreviewView> tourPreviewViews = new ArrayList<>();

    /**
     * True while the purchase under way is of purchaseBundle, false when it is of purchaseTour.
     */
    public boolean isBundlePurchaseFlow;
    /**
     * Set by startPurchaseFlow and read by onPurchaseSuccess; isBundlePurchaseFlow says which of
     * the two matters for the current flow.
     */
    public TourButton purchaseTour;
    public TourBundle purchaseBundle;

    /**
     * Set when the user cancels a pending purchase from its progress dialog.
     */
    public boolean purchaseCancelled;

    /**
     * Called by the purchase callbacks once the server has recorded a tour purchase: the tour is
     * stored as bought, downloaded, and the screen is told it succeeded.
     */
    public static void handlePurchaseSuccess(BaseActivity host, TourData tour, int transactionId) {
        // Logged before any state changes, so the log shows the server's acknowledgement even if a
        // later step throws.
        host.logger.log("Tour Purchase API call completed: tour " + tour.getId() + ", transaction " + transactionId);
        // A purchase the server has recorded clears an earlier cancel from the progress dialog.
        host.purchaseCancelled = false;
        host.recordPurchase(tour.getId());
        host.startTourDownload(tour);
        // Runs last, so a screen that closes here has already stored and queued the tour.
        host.closeWithSuccess();
    }

    /**
     * Called by BundlePurchaseCallback once the server has recorded a bundle purchase.
     */
    public static void handleBundlePurchaseSuccess(BaseActivity host, BundleData bundle, int transactionId) {
        host.logger.log("Bundle Purchase API call completed: bundle " + bundle.getId() + ", transaction " + transactionId);
        host.purchaseCancelled = false;
        // Unlike a tour, a bundle is not written to local purchases here; onBundlePurchased only
        // downloads it, and subclasses can override that.
        host.onBundlePurchased(bundle);
        host.closeWithSuccess();
    }

    /**
     * A fragment or screen that shows part of the tour preview inside this host.
     */
    public interface TourPreviewView {
    }

    /**
     * Hooks of the tour menu screen.
     */
    public interface Callbacks {
        boolean isBackEnabled();

        void enablePurchase();

        void refreshData();

        void stopFlow();

        void showDownloadQueueFor(ArrayList<MediaItem> mediaItems);

        void onHighlightSelected(Object highlight);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because createPresenter runs inside it and uses the tour.
        tourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", -1);
        isTour = getIntent().getBooleanExtra("is_tour", false);
        // -1 is the default for a missing extra, so only a real id sets currentTourId and loads
        // the tour.
        if (tourId != -1) {
            // currentTourId is the parent's field; setting it here makes the tour known before
            // super.onCreate runs.
            currentTourId = tourId;
            tour = App.getAppContent().getTour(tourId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        tourPreviewViews.clear();
        super.onDestroy();
    }

    public void registerTourPreviewView(TourPreviewView view) {
        // Registering the same view twice leaves a single entry.
        if (!tourPreviewViews.contains(view)) {
            tourPreviewViews.add(view);
        }
    }

    public void hideSlowConnectionFlashbar() {
        if (slowConnectionFlashbar != null) {
            slowConnectionFlashbar.dismiss();
            slowConnectionFlashbar = null;
        }
    }

    public void hideNoConnectionFlashbar() {
        if (noConnectionFlashbar != null) {
            noConnectionFlashbar.dismiss();
            noConnectionFlashbar = null;
        }
    }

    /**
     * Sends a guest to the welcome screen to sign in; the cancel button there returns here.
     */
    public void showLoginPrompt() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // These two flags turn off the guest option and show a cancel button on the welcome
        // screen, so the user either signs in or cancels.
        intent.putExtra("com.evvitra.guide.activity.Welcome.extra.disable.guest", true);
        intent.putExtra("com.evvitra.guide.activity.welcome.extra.show.cancel", true);
        // Sent under the same key onCreate reads, so the welcome screen gets this screen's tour; a
        // screen without a tour sends no id.
        if (tourId != -1) {
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        }
        startActivity(intent);
    }

    public void showLoginRequired() {
        showLoginPrompt();
    }

    public void showNetworkError() {
        showErrorMessage(R.string.error_network_error);
    }

    /**
     * Hook run after a purchase succeeded; screens opened for a result close here.
     */
    public void closeWithSuccess() {
    }

    public boolean isClosing() {
        // destroyed is the parent's flag; together they cover a finish in progress and an activity
        // already torn down.
        return isFinishing() || destroyed;
    }

    public void onBundlePurchased(BundleData bundle) {
        downloadBundle(bundle);
    }

    /**
     * Stores the tour as bought on this device, once.
     */
    public void recordPurchase(int tourId) {
        // Checking first makes the call idempotent: buying and then restoring the same tour leaves
        // one record.
        if (!prefs.hasPurchase(tourId)) {
            LocalPurchases localPurchases = prefs.getPurchases();
            TourPurchased tourPurchased = new TourPurchased();
            tourPurchased.setTourId(tourId);
            localPurchases.getPurchases().add(tourPurchased);
            prefs.setPurchases(localPurchases);
        }
    }

    public void restorePurchases() {
        startRestore();
    }

    /**
     * Links purchases kept for a later sign-in, then fetches the purchases the server holds for
     * this user or device; RestoreListener stores and downloads them.
     */
    public void startRestore() {
        // checkNetworkOrShowDialog returns true when offline, after showing its dialog; then
        // nothing is sent.
        if (checkNetworkOrShowDialog()) {
            return;
        }
        // A new presenter for each restore, built on this screen's API service and prefs; its
        // results arrive in RestoreListener.
        new PurchasePresenter(apiService, prefs).linkScheduledPurchases(new RestoreListener(this));
    }

    /**
     * Buys this screen's tour.
     */
    public void startTourPurchase() {
        // The tour comes from onCreate; a null bundle with false selects the tour path.
        startPurchaseFlow(tour, null, false);
    }

    /**
     * Starts Play's purchase flow for the bundle when isBundle, else for the tour; the receipt goes
     * to the server in onPurchaseSuccess.
     */
    public void startPurchaseFlow(TourButton tour, TourBundle bundle, boolean isBundle) {
        if (checkNetworkOrShowDialog()) {
            return;
        }
        // State is stored before billing launches because the result comes back later in
        // onPurchaseSuccess, which needs to know what was bought; purchaseCancelled is reset so an
        // earlier cancel doesn't carry over.
        purchaseTour = tour;
        purchaseBundle = bundle;
        isBundlePurchaseFlow = isBundle;
        purchaseCancelled = false;
        // Example: with isBundle true the bundle's purchase id is used and tour may be null; on
        // the tour path a null bundle is never read.
        String purchaseId = isBundle ? bundle.getPurchaseId() : tour.getPurchaseId();
        logger.log("PURCHASE FLOW: billing flow launched for " + purchaseId);
        billingManager.launchPurchaseFlow(purchaseId);
    }

    /**
     * Sends the receipt to the server: as the signed-in user's purchase, or a guest's by device id,
     * kept to be linked once the guest signs in.
     */
    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        // A success with nothing stored for the current flow, for example one this instance did
        // not start, falls back to the parent's handling.
        if (isBundlePurchaseFlow ? purchaseBundle == null : purchaseTour == null) {
            super.onPurchaseSuccess(purchase);
            return;
        }
        // The receipt carries the store purchase's original JSON and signature together with this
        // device's id.
        com.evvitra.guide.model.Purchase receipt = new com.evvitra.guide.model.Purchase("android", purchase.getOriginalJson(), purchase.getSignature(), getAndroidId(), "android", false);
        boolean guest = !prefs.isLogged();
        if (guest) {
            // A guest's receipt is saved before the call, so startRestore can link it through
            // linkScheduledPurchases after sign-in, even if this call fails.
            prefs.addScheduledPurchase(receipt);
        }
        // BundlePurchaseCallback dismisses this dialog on both success and failure while the host
        // is active.
        showProgressDialog();
        // Example: a guest buying tour 12 calls guestTourPurchase(12, receipt), a signed-in user
        // addPurchase(12, receipt); both answer to TourPurchaseCallback.
        if (isBundlePurchaseFlow) {
            int bundleId = purchaseBundle.getId();
            (guest ? apiService.guestBundlePurchase(bundleId, receipt) : apiService.purchaseBundle(bundleId, receipt)).enqueue(new BundlePurchaseCallback(this));
        } else {
            int id = purchaseTour.getId();
            (guest ? apiService.guestTourPurchase(id, receipt) : apiService.addPurchase(id, receipt)).enqueue(new TourPurchaseCallback(this));
        }
    }
}
