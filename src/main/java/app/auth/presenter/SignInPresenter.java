/*
 * Holds the ApiService that SignInCallback also uses to upload the FCM token after a successful
 * login.
 */
package app.auth.presenter;

import com.evvitra.guide.data.network.ApiService;

import app.auth.view.SignInView;
import app.base.BasePresenter;

public class SignInPresenter extends BasePresenter<SignInView> {

	public final ApiService api;

	public SignInPresenter(ApiService api) {
		this.api = api;
	}
}
