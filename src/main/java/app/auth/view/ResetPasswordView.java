/*
 * Screen contract driven by ResetPasswordCallback: progress, errors given as a resource or a
 * status code, and a success message resource.
 */
package app.auth.view;

import app.auth.presenter.ResetPasswordPresenter;
import app.base.MvpView;

public interface ResetPasswordView extends MvpView<ResetPasswordPresenter> {
	void showProgress();

	void hideProgress();

	void dismiss();

	void showErrorRes(int messageRes);

	void showErrorCode(int statusCode);

	void showSuccessMessage(int successMessageRes);
}
