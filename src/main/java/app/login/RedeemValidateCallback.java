/*
 * Handles the reply to validateRedeem on the login screen. While the view is attached, a failure
 * or a reply with a body first calls showRedeemSent. A failure then shows the error, an
 * unsuccessful body stops silently, a valid code opens a TourRedeemDialog unless the redeem flag
 * is set, and an invalid one shows a toast.
 */
package app.login;

import android.os.Bundle;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemValidateResponse;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;

import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemValidateCallback implements Callback<RedeemValidateResponse> {
    public final LoginPresenter presenter;

    @Override
    public void onFailure(Call<RedeemValidateResponse> call, Throwable t) {
        if (this.presenter.isViewAttached()) {
            this.presenter.view.showRedeemSent();
            this.presenter.view.showRedeemError(t);
        }
    }

    @Override
    public void onResponse(Call<RedeemValidateResponse> call, Response<RedeemValidateResponse> response) {
        // A null body, as Retrofit gives on an HTTP error, does nothing at all, not even
        // showRedeemSent.
        if (response.body() != null && this.presenter.isViewAttached()) {
            this.presenter.view.showRedeemSent();
            RedeemValidateResponse body = response.body();
            if (!body.isSuccess()) {
                return;
            }
            if (body.isValid()) {
                // The flag is set by LoginRedeemSuccessListener, so the dialog keeps appearing
                // until its Next button is used once.
                if (!this.presenter.prefs.isRedeemClicked()) {
                    int defaultValue = TourRedeemDialog.DEFAULT_VALUE;
                    Bundle args = new Bundle();
                    TourRedeemDialog tourRedeemDialog = new TourRedeemDialog();
                    // The whole response travels to the dialog as its "response" argument.
                    args.putParcelable("response", body);
                    tourRedeemDialog.setArguments(args);
                    // The listener keeps this callback to reach the presenter later.
                    tourRedeemDialog.listener = new LoginRedeemDialogListener(this);
                    this.presenter.view.showRedeemDialog(tourRedeemDialog);
                }
                return;
            }
            AppUtils.showToast(R.string.link_not_valid);
        }
    }

    public RedeemValidateCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
