/*
 * Carries the ApiService and Prefs that SignUpCallback uses. Both fields are public and non-final,
 * so they can be replaced after construction.
 */
package app.auth.presenter;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;

import app.auth.view.SignUpView;
import app.base.BasePresenter;

public class SignUpPresenter extends BasePresenter<SignUpView> {

	public ApiService api;
	public Prefs prefs;

	public SignUpPresenter(ApiService api, Prefs prefs) {
		this.api = api;
		this.prefs = prefs;
	}

}
