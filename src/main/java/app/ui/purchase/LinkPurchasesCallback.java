/*
 * Receives the server's answer to linking the purchases scheduled in preferences, reports each
 * linked bundle and tour to the view, and clears the scheduled list once any body arrives. On
 * every outcome, including a transport failure, it then asks the presenter to fetch the user's
 * purchases, so the view is refreshed from the server after each link attempt.
 */
package app.ui.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.LinkPurchasesResponse;
import com.evvitra.guide.net.responses.TourData;

public class LinkPurchasesCallback implements Callback<LinkPurchasesResponse> {
    public final PurchasePresenter presenter;
    public final PurchasePresenter.PurchaseView view;


    public LinkPurchasesCallback(PurchasePresenter presenter, PurchasePresenter.PurchaseView view) {
        this.presenter = presenter;
        this.view = view;
    }


    @Override
    public void onResponse(Call<LinkPurchasesResponse> call, Response<LinkPurchasesResponse> response) {
        LinkPurchasesResponse retroFitResponse = response.body();
        // A null body only logs, and the scheduled purchases stay stored, so a later call of
        // linkScheduledPurchases sends them again.
        if (retroFitResponse == null) {
            presenter.logger.log("Link Purchase Request: response is null.");
        } else {
            if (retroFitResponse.getBundles() != null) {
                presenter.logger.log("Link Purchase Request: " + retroFitResponse.getBundles().size() + " bundle is linked with user.");
                for (BundleData bundleData : retroFitResponse.getBundles()) {
                    presenter.logger.log("Link Purchase Request: bundleId - " + bundleData.getId());
                    view.onBundleRestored(bundleData);
                }
            }

            if (retroFitResponse.getTours() != null) {
                presenter.logger.log("Link Purchase Request: " + retroFitResponse.getTours().size() + " tour is linked with user.");
                for (TourData td : retroFitResponse.getTours()) {
                    presenter.logger.log("Link Purchase Request: tourId - " + td.getId());
                    view.onTourLinked(td);
                }
            }

            // The list is cleared whenever a body arrives, even if both lists in it were null, so
            // the same purchases are not sent again.
            presenter.prefs.clearScheduledPurchases();
        }

        // This runs after both branches, so the view gets the full purchase list from the server
        // even when linking returned nothing.
        presenter.fetchUserPurchases(view);
    }

    @Override
    public void onFailure(Call<LinkPurchasesResponse> call, Throwable throwable) {
        // A transport failure keeps the scheduled purchases but still falls back to fetching what
        // the server already holds.
        presenter.fetchUserPurchases(view);
    }
}
