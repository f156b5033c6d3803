/*
 * Applies the result of a purchase restore request. Each bundle in the response goes to the view's
 * onBundleRestored and each tour to onTourRestored, with a log line per item. Unlike the link
 * flow, it neither clears scheduled purchases nor fetches the user's purchases afterwards, and it
 * does nothing on failure.
 */
package app.ui.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.RestorePurchasesResponse;
import com.evvitra.guide.net.responses.TourData;

public class RestorePurchasesCallback implements Callback<RestorePurchasesResponse> {
    public final PurchasePresenter presenter;
    public final PurchasePresenter.PurchaseView view;

    public RestorePurchasesCallback(PurchasePresenter presenter, PurchasePresenter.PurchaseView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onResponse(Call<RestorePurchasesResponse> call, Response<RestorePurchasesResponse> response) {
        RestorePurchasesResponse retroFitResponse = response.body();
        // A null body, including one from any error status, is logged and ends handling with no
        // view calls.
        if (retroFitResponse == null) {
            presenter.logger.log("RESTORE Purchase Request: response is null.");
            return;
        }

        // Bundles are reported only when the list is present and non-empty. For example, an empty
        // list produces neither the count log nor any callbacks.
        if (retroFitResponse.getBundleDataList() != null && retroFitResponse.getBundleDataList().size() > 0) {
            presenter.logger.log("RESTORE Purchase Request: " + retroFitResponse.getBundleDataList().size() + " bundle is restored.");
            for (BundleData bundleData : retroFitResponse.getBundleDataList()) {
                presenter.logger.log("RESTORE Purchase Request: bundleId - " + bundleData.getId());
                view.onBundleRestored(bundleData);
            }
        }

        // Tours need only be non-null, so an empty list still logs a count of 0 but makes no
        // onTourRestored calls.
        if (retroFitResponse.getTours() != null) {
            presenter.logger.log("RESTORE Purchase Request: " + retroFitResponse.getTours().size() + " tour is restored.");
            for (TourData td : retroFitResponse.getTours()) {
                presenter.logger.log("RESTORE Purchase Request: tourId - " + td.getId());
                view.onTourRestored(td);
            }
        }
    }

    /**
     * Failures are dropped silently, and the view gets no callback.
     */
    @Override
    public void onFailure(Call<RestorePurchasesResponse> call, Throwable throwable) {

    }
}
