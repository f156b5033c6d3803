/*
 * SignUpCallback uses only hideProgress, showNetworkError, showHttpError and onSignUpResponse; the
 * other error methods take string resource ids, and showRangeError takes a second one.
 */
package app.auth.view;

import com.evvitra.guide.net.responses.LoginResponse;

import app.auth.presenter.SignUpPresenter;
import app.base.MvpView;

public interface SignUpView extends MvpView<SignUpPresenter> {
	void showProgress();

	void hideProgress();

	void showAuthErrorRes(int messageRes);

	void showNetworkError(Throwable t);

	void showHttpError(int statusCode);

	void showCodeError(int messageRes);

	void showRangeError(int messageRes, int rangeRes);

	void showErrorRes(int messageRes);

	void showFieldError(int messageRes);

	void showEmailError(int messageRes);

	void showPasswordError(int messageRes);

	void clearErrors();

	void onSignUpResponse(LoginResponse response);
}
