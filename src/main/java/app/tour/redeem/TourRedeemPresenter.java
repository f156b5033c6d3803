/*
 * Runs the main screen's Branch redeem flow and loads in-app prices. Link handling reads the track
 * id, link type and redeem-clicked flag in Prefs, and sends validate and redeem calls through the
 * PurchasePresenter's ApiService with callbacks that are given this presenter. The PurchaseView
 * methods here forward to MainView only while it is attached. loadBillingPrices collects purchase
 * ids from the loaded content and hands the BillingManager a query whose result goes to
 * PriceUpdateListener.
 */
package app.tour.redeem;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.DrivingTab;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import app.base.BasePresenter;
import app.common2.billing.BillingManager;
import app.common2.billing.BillingQueryTask;
import app.data.Persistable;
import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;
import app.main.MainView;
import app.ui.purchase.ClearBranchCallback;
import app.ui.purchase.PurchasePresenter;
import app.ui.purchase.RedeemValidateCallback;
import app.util.AppUtils;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import androidx.fragment.app.DialogFragment;

public class TourRedeemPresenter extends BasePresenter<MainView> implements PurchasePresenter.PurchaseView {
    public final Prefs prefs;
    /**
     * Must also be a DownloadableDao and a BaseDao, since onTourLinked casts it to both.
     */
    public final Persistable downloadStore;
    public final PurchasePresenter redeemRepository;
    public final BillingManager billingManager;

    @Override
    public void hideLoading() {
        // Like every override here, this drops the call when no view is attached, as replies can
        // arrive after the view is gone.
        if (!this.isViewAttached()) {
            return;
        }

        this.view.hideLoadingView();
    }

    @Override
    public void onBundleRestored(BundleData data) {
        if (!this.isViewAttached()) {
            return;
        }

        this.view.showBundles(data);
    }

    @Override
    public void onRedeemDone() {
        if (!this.isViewAttached()) {
            return;
        }

        // Tagged with TourRedeemDialog's class name; its Next button goes to
        // RedeemSuccessListener.
        TourRedeemSuccessDialog dialog = new TourRedeemSuccessDialog();
        dialog.listener = new RedeemSuccessListener(this);
        this.view.showDialogFragment(dialog, TourRedeemDialog.class.getSimpleName());
    }

    @Override
    public void onTourRestored(TourData data) {
        if (!this.isViewAttached()) {
            return;
        }

        this.view.openTour(data);
    }

    public void validateRedeemCode(String redeemCode) {
        // Once the flag is set the code is validated at once; otherwise DelayedRedeemRunnable
        // makes the same call 3000 ms later on the main thread.
        if (this.prefs.isRedeemClicked()) {
            PurchasePresenter repository = this.redeemRepository;
            repository.apiService.validateRedeem(redeemCode).enqueue(new RedeemValidateCallback(repository, this));
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRedeemRunnable(this, redeemCode), 3000);
    }

    public void onDialogDismissed() {
        if (!this.isViewAttached()) {
            return;
        }

        this.view.setTourLoadingVisible(false);
        this.view.refreshTourList();
        this.view.hideRedeemDialog();
    }

    public void checkBranchTourLink() {
        try {
            if (!this.isViewAttached()) {
                return;
            }

            // A missing tourId key throws JSONException, caught below, so nothing is opened or
            // redeemed.
            int tourId = Integer.parseInt(Branch.getInstance().getLatestReferringParams().getString("tourId"));
            if (App.getAppContent().getTour(tourId) != null) {
                // The tour opens only while the flag is unset, and the flag is set first so later
                // checks skip it; the redeem below still runs on every check for a logged-in user.
                if (!this.prefs.isRedeemClicked()) {
                    this.prefs.setRedeemClicked(true);
                    this.view.openTourById(tourId);
                }

                if (this.prefs.isLogged()) {
                    this.redeemBranchTour();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TourRedeemPresenter(Persistable downloadStore, Prefs prefs, PurchasePresenter redeemRepository, BillingManager billingManager) {
        super();
        this.prefs = prefs;
        this.downloadStore = downloadStore;
        this.redeemRepository = redeemRepository;
        this.billingManager = billingManager;
    }

    /**
     * Redeems the stored Branch track id; the reply goes to ClearBranchCallback, not to this
     * presenter.
     */
    public void redeemBranchTour() {
        PurchasePresenter repository = this.redeemRepository;
        String branchTrackID = this.prefs.getBranchTrackID();
        repository.apiService.redeemTour(branchTrackID).enqueue(new ClearBranchCallback(repository));
    }

    public void loadBillingPrices() {
        if (!AppUtils.isBillingAvailable()) {
            return;
        }

        DrivingTab drivingTab = App.getAppContent().getDrivingTab();
        if (drivingTab == null) {
            // Content not loaded yet, retry later
            new Handler().postDelayed(() -> this.loadBillingPrices(), 2000L);
            return;
        }

        // Tour buttons come first, then bundles, with duplicates kept; e.g. two buttons and one
        // bundle give three ids.
        ArrayList purchaseIds = new ArrayList<>();
        for (TourButton button : drivingTab.getTourButtons()) {
            purchaseIds.add(button.getPurchaseId());
        }

        List<TourBundle> bundleList = App.getAppContent().getBundleList();
        if (bundleList != null) {
            for (TourBundle bundle : bundleList) {
                purchaseIds.add(bundle.getPurchaseId());
            }
        }

        // With no ids nothing is queried and the previous price listener stays in place.
        if (purchaseIds.size() == 0) {
            return;
        }

        BillingManager billingManager = this.billingManager;
        // Replaced on each call, so prices go to the newest driving tab only.
        billingManager.priceListener = new PriceUpdateListener(this, drivingTab);
        BillingQueryTask queryTask = new BillingQueryTask(billingManager, purchaseIds, "inapp");
        // A connected manager queries now; otherwise the task is queued. startConnection is called
        // in both cases.
        if (billingManager.connected) {
            queryTask.run();
        } else {
            billingManager.enqueue(queryTask);
        }

        this.billingManager.startConnection();
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        if (!this.isViewAttached()) {
            return;
        }

        this.view.showDialogFragment(dialog, tag);
    }

    @Override
    public void onTourLinked(TourData data) {
        if (!this.isViewAttached()) {
            return;
        }

        Persistable downloadStore = this.downloadStore;
        int id = data.getId();
        // An existing download record only gets the new URL and is saved again; a tour without one
        // is opened and its download started.
        DownloadableObject object = ((DownloadableDao) downloadStore).findByFinalId(id);
        if (object == null) {
            this.view.openTour(data);
            this.view.startTourDownload(data.getId());
        } else {
            object.setUrl(data.getUrl());
            ((BaseDao) this.downloadStore).create(object);
        }
    }

    public boolean isTourLinkPending() {
        // Link types compare case-insensitively and need a non-empty track id; isBmOrMarketerLink
        // below follows the same rule.
        return !TextUtils.isEmpty(this.prefs.getBranchTrackID()) && "tour_link".equalsIgnoreCase(this.prefs.getBranchLinkType());
    }

    public boolean isBmOrMarketerLink() {
        return !TextUtils.isEmpty(this.prefs.getBranchTrackID()) && ("bm_link".equalsIgnoreCase(this.prefs.getBranchLinkType())
                || "marketer_link".equalsIgnoreCase(this.prefs.getBranchLinkType()));
    }
}
