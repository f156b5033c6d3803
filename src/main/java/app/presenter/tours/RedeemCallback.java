/*
 * Retrofit callback for a redeem-code request, created by RedeemCodeListener with the
 * TalveRixPresenter. When the server reports success, it stores the returned track id in Prefs and
 * tells the view. When the server rejects the code, it shows the server's message and marks the
 * redeem as failed. When the reply has no body or the request fails, it shows a generic toast and
 * disables redeeming, but only while the view is active.
 */
package app.presenter.tours;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemResponse;

import app.util.AppUtils;

public class RedeemCallback implements Callback<RedeemResponse> {
    public final TalveRixPresenter presenter;

    public RedeemCallback(TalveRixPresenter talveRixPresenter) {
        this.presenter = talveRixPresenter;
    }

    @Override
    public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
        RedeemResponse redeemResponse = response.body();
        // A reply with no body is reported as a failed redeem, as a failed request is.
        if (redeemResponse != null) {
            if (redeemResponse.getSuccess()) {
                // The track id is stored in its String.valueOf form through the presenter's Prefs.
                String strValueOf = String.valueOf(response.body().getTrackId());
                this.presenter.prefs.setBranchTrackID(strValueOf);
                this.presenter.view.onRedeemSuccess();
                return;
            }
            // When success is false, the message text comes from the response body itself.
            AppUtils.showToast(response.body().getMessage());
            this.presenter.view.showRedeemFailed();
        } else if (this.presenter.view.isActive3()) {
            AppUtils.showToast(R.string.failed_to_redeem_tour);
            this.presenter.view.setRedeemEnabled(false);
        }
    }

    @Override
    public void onFailure(Call<RedeemResponse> call, Throwable th) {
        // Failures that arrive after the view stops being active cause no toast and no view call.
        if (!this.presenter.view.isActive3()) {
            return;
        }
        AppUtils.showToast(R.string.failed_to_redeem_tour);
        this.presenter.view.setRedeemEnabled(false);
    }
}
