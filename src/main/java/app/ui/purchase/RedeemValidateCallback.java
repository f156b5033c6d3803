/*
 * Processes the server's validation of a redeem link. Loading is hidden on every outcome, and an
 * invalid link shows a toast. When preferences say the user already chose to redeem, a valid link
 * is redeemed at once and the flow chains into RedeemTourCallback. Otherwise the link is shown in
 * a TourRedeemDialog, whose confirmation reports back to the view through RedeemDialogListener.
 */
package app.ui.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.os.Bundle;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemValidateResponse;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;

import app.util.AppUtils;

public class RedeemValidateCallback implements Callback<RedeemValidateResponse> {
    public final PurchasePresenter presenter;
    public final PurchasePresenter.PurchaseView view;

    public RedeemValidateCallback(PurchasePresenter presenter, PurchasePresenter.PurchaseView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onResponse(Call<RedeemValidateResponse> call, Response<RedeemValidateResponse> response) {
        RedeemValidateResponse retroFitResponse = response.body();
        // Loading is hidden before any check, so it goes away even when the body is missing or
        // unsuccessful.
        view.hideLoading();
        if (retroFitResponse == null || !retroFitResponse.isSuccess()) return;

        if (!retroFitResponse.isValid()) {
            AppUtils.showToast(R.string.link_not_valid);
            return;
        }

        // The redeem-clicked flag decides whether the confirmation dialog is skipped, and
        // RedeemTourCallback resets it to false after a successful redeem.
        if (presenter.prefs.isRedeemClicked()) {
            String branchTrackID = presenter.prefs.getBranchTrackID();
            presenter.apiService.redeemTour(branchTrackID).enqueue(new RedeemTourCallback(presenter, view));
        } else {
            Bundle bundle = new Bundle();
            TourRedeemDialog redeemDialog = new TourRedeemDialog();
            // The whole validation response is passed as a Parcelable under the key "response", so
            // the dialog reads the link data from its arguments.
            bundle.putParcelable("response", retroFitResponse);
            redeemDialog.setArguments(bundle);
            redeemDialog.listener = new RedeemDialogListener(view);
            view.showDialog(redeemDialog, TourRedeemDialog.class.getSimpleName());
        }
    }

    @Override
    public void onFailure(Call<RedeemValidateResponse> call, Throwable throwable) {
        view.hideLoading();
    }
}
