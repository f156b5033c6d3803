/*
 * SignInCallback calls hideProgress, showNetworkError, showAuthErrorRes, showHttpError,
 * showLoginSuccess and onLoginResponse on this sign-in screen contract.
 */
package app.auth.view;

import com.evvitra.guide.net.responses.LoginResponse;

import app.auth.presenter.SignInPresenter;
import app.base.MvpView;

public interface SignInView extends MvpView<SignInPresenter> {

	void showProgress();

	void hideProgress();

	void showLoginErrorCode(int statusCode);

	void showNetworkError(Throwable t);

	void showErrorRes(int messageRes);

	void showAuthErrorRes(int messageRes);

	void showHttpError(int statusCode);

	void showLoginSuccess();

	void onLoginResponse(LoginResponse response);

	void navigateToHome();

	void showMessageWithAction(int messageRes, int actionRes);
}
