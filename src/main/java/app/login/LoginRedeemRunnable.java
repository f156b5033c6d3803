/*
 * Runnable that sends validateRedeem for its code through the presenter's ApiService, with the
 * reply handled by RedeemValidateCallback.
 */
package app.login;

public final class LoginRedeemRunnable implements Runnable {
    public final LoginPresenter presenter;
    public final String redeemCode;

    @Override
    public final void run() {
        LoginPresenter presenter = this.presenter;
        String redeemCode = this.redeemCode;
        presenter.apiService.validateRedeem(redeemCode).enqueue(new RedeemValidateCallback(presenter));
    }

    public LoginRedeemRunnable(LoginPresenter presenter, String redeemCode) {
        this.presenter = presenter;
        this.redeemCode = redeemCode;
    }
}
