/*
 * Coordinates the purchase flow between the app and the backend. It holds the API service and the
 * preferences that the callback classes in this package reach through its public fields, plus one
 * file logger for troubleshooting. linkScheduledPurchases first sends any locally scheduled
 * purchases to the server, and through LinkPurchasesCallback it ends in fetchUserPurchases on both
 * outcomes; with nothing scheduled it goes straight there. fetchUserPurchases asks for this app's
 * and device's purchases and hands each bundle and tour to a PurchaseView. Every request is
 * enqueued, so results reach the view asynchronously through Retrofit callbacks.
 */
package app.ui.purchase;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.Purchase;
import com.evvitra.guide.model.ScheduledPurchases;
import com.evvitra.guide.net.request.RestorePurchasesRequest;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.net.responses.UserPurchaseResponse;

import app.common.TroubleshootingLog;
import app.common2.FileLogger;
import app.util.AppUtils;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchasePresenter {

    public final ApiService apiService;
    public final Prefs prefs;
    /**
     * Writes to the shared troubleshooting log file, and the callbacks in this package log through
     * this same field.
     */
    public FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);

    public PurchasePresenter(ApiService apiService, Prefs prefs) {
        this.apiService = apiService;
        this.prefs = prefs;
    }

    public void linkScheduledPurchases(PurchaseView view) {
        ScheduledPurchases settings = prefs.getScheduledPurchases();
        // There is nothing to link when preferences hold no schedule or an empty list. For
        // example, with zero purchases the link request is skipped and the user's purchases are
        // fetched directly.
        if (settings != null && settings.getPurchases().size() > 0) {
            logger.log("Link Purchase Request: Init - link purchases if app has purchases to be linked.");
            List<Purchase> purchases = settings.getPurchases();
            apiService.linkPurchases(new RestorePurchasesRequest(purchases)).enqueue(new LinkPurchasesCallback(this, view));
        } else {
            fetchUserPurchases(view);
        }
    }

    /**
     * The request is keyed by the app id string resource and this device's id.
     */
    public final void fetchUserPurchases(final PurchaseView callback) {

        apiService.userPurchases(
                App.instance.getResources().getString(R.string.app_id),
                AppUtils.getDeviceId(App.instance)).enqueue(new Callback<UserPurchaseResponse>() {
            @Override
            public void onResponse(Call<UserPurchaseResponse> call, Response<UserPurchaseResponse> response) {
                UserPurchaseResponse retroFitResponse = response.body();
                // An error status, a missing body or a false success flag logs and stops, so the
                // view gets no callbacks.
                if (retroFitResponse == null || !retroFitResponse.getSuccess()) {
                    logger.log("USER PURCHASE Request: response is null.");
                    return;
                }

                // Each purchased bundle goes to onBundleRestored, the same view method that the
                // link and restore callbacks use for bundles.
                List<BundleData> bundleList = retroFitResponse.getToursPurchased().getBundle();
                logger.log("USER PURCHASE Request: User has " + bundleList.size() + " bundle.");
                if (bundleList.size() > 0) {
                    for (BundleData bundle : bundleList) {
                        logger.log("USER PURCHASE Request: bundleId - " + bundle.getId());
                        callback.onBundleRestored(bundle);
                    }
                }

                List<TourData> tourList = retroFitResponse.getToursPurchased().getTour();
                // Tours may be absent, and a null or empty list skips both the count log line and
                // the onTourLinked calls.
                if (tourList != null && tourList.size() > 0) {
                    logger.log("USER PURCHASE Request: User has " + tourList.size() + " tour.");
                    for (TourData tour : tourList) {
                        logger.log("USER PURCHASE Request: tourId - " + tour.getId());
                        callback.onTourLinked(tour);
                    }
                }
            }

            // Transport failures are ignored and produce no view callback.
            @Override
            public void onFailure(Call<UserPurchaseResponse> call, Throwable throwable) {

            }
        });

    }

    /**
     * Implemented by the screen that owns the purchase flow. The callbacks in this package call it
     * with each bundle or tour they receive, to hide loading, and to show the redeem dialog.
     */
    public interface PurchaseView {
        void onBundleRestored(BundleData bundleData);

        void onTourLinked(TourData tour);

        void onRedeemDone();

        void onTourRestored(TourData tourData);

        void hideLoading();

        void showDialog(DialogFragment dialog, String tag);
    }
}
