/*
 * Next button of the login redeem success dialog: dismisses it and sets the redeem-clicked flag,
 * after which RedeemValidateCallback no longer opens the redeem dialog for valid codes.
 */
package app.login;

import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import java.util.Objects;

public final class LoginRedeemSuccessListener implements TourRedeemSuccessDialog.OnNextListener {
    public final LoginPresenter presenter;

    @Override
    public final void onNextClicked(TourRedeemSuccessDialog dialog) {
        LoginPresenter presenter = this.presenter;
        Objects.requireNonNull(presenter);
        dialog.dismiss();
        presenter.prefs.setRedeemClicked(true);
    }

    public LoginRedeemSuccessListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
