/*
 * Handles the reply to redeeming a tour by its branch tracking ID. On success it clears the stored
 * ID and the redeem-clicked flag. Then, if the app content and its settings are loaded, it starts
 * linkScheduledPurchases so the view is refreshed with the user's purchases.
 */
package app.ui.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.response.CommonRetroFitResponse;

import app.util.AppUtils;

public class RedeemTourCallback implements Callback<CommonRetroFitResponse> {
    public final PurchasePresenter presenter;
    public final PurchasePresenter.PurchaseView view;

    public RedeemTourCallback(PurchasePresenter presenter, PurchasePresenter.PurchaseView view) {
        this.presenter = presenter;
        this.view = view;
    }


    @Override
    public void onResponse(Call<CommonRetroFitResponse> call, Response<CommonRetroFitResponse> response) {
        CommonRetroFitResponse commonRetroFitResponse = response.body();
        // A missing body or a false success flag leaves both preferences untouched.
        if (commonRetroFitResponse == null || !commonRetroFitResponse.getSuccess())
            return;

        presenter.prefs.setBranchTrackID(null);
        presenter.prefs.setRedeemClicked(false);

        // When the app content or its settings are not loaded, no purchase refresh is started.
        if (App.getAppContent() != null && App.getAppContent().getSettings() != null) {
            presenter.linkScheduledPurchases(view);
        }
    }

    @Override
    public void onFailure(Call<CommonRetroFitResponse> call, Throwable throwable) {
        // The exception's message is shown as a toast, and the stored ID and flag are kept.
        AppUtils.showToast(throwable.getMessage());

    }
}
