/*
 * Handles the redeem button of the dialog that RedeemValidateCallback opens: it dismisses that
 * dialog and asks the LoginPresenter, reached through the stored callback, to show a
 * TourRedeemSuccessDialog whose Next button goes to LoginRedeemSuccessListener.
 */
package app.login;

import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import java.util.Objects;

public final class LoginRedeemDialogListener implements TourRedeemDialog.RedeemListener {
    public final RedeemValidateCallback presenter;

    @Override
    public final void onRedeemClicked(TourRedeemDialog dialog) {
        RedeemValidateCallback callback = this.presenter;
        // A missing callback throws before the dialog is dismissed.
        Objects.requireNonNull(callback);
        dialog.dismiss();
        LoginPresenter loginPresenter = callback.presenter;
        Objects.requireNonNull(loginPresenter);
        TourRedeemSuccessDialog successDialog = new TourRedeemSuccessDialog();
        successDialog.listener = new LoginRedeemSuccessListener(loginPresenter);
        loginPresenter.view.showRedeemSuccess(successDialog);
    }

    public LoginRedeemDialogListener(RedeemValidateCallback presenter) {
        this.presenter = presenter;
    }
}
