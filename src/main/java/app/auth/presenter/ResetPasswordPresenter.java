/*
 * Holds the ApiService for reset requests; ResetPasswordCallback reaches the view and the
 * attachment check through this presenter.
 */
package app.auth.presenter;

import com.evvitra.guide.data.network.ApiService;

import app.auth.view.ResetPasswordView;
import app.base.BasePresenter;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

	public final ApiService api;

	public ResetPasswordPresenter(ApiService api) {
		this.api = api;
	}
}
