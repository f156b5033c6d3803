/*
 * Handles the sign-in response. On success it stores the user, the token and the login flags in
 * the shared Prefs, uploads the FCM token and passes the response to the view; otherwise it picks
 * an error to show.
 */
package app.auth.presenter;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.LoginResponse;

import app.common2.FcmTokenSender;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInCallback implements Callback<LoginResponse> {

	public final SignInPresenter presenter;

	public SignInCallback(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(Call<LoginResponse> call, Throwable t) {
		if (!presenter.isViewAttached()) {
			return;
		}
		presenter.view.hideProgress();
		presenter.view.showNetworkError(t);
	}

	@Override
	public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
		if (!presenter.isViewAttached()) {
			return;
		}
		presenter.view.hideProgress();
		// Success needs a 2xx status and a body; for example, 200 with an empty body falls to the
		// else branch and reaches showHttpError(200).
		if (response.isSuccessful() && response.body() != null) {
			LoginResponse loginResponse = (LoginResponse) response.body();
			presenter.view.showLoginSuccess();
			// showLoginSuccess runs before these writes, and onLoginResponse runs after them, so
			// that handler already sees the new user and token in Prefs.
			Prefs.getPrefs().setUser(loginResponse.user);
			Prefs.getPrefs().setSignUpLater(false);
			Prefs.getPrefs().setLoginToken(loginResponse.accessToken);
			Prefs.getPrefs().setGoogleSigned(false);
			Prefs.getPrefs().setUserIsInGuest(false);
			new FcmTokenSender().uploadToken(presenter.api);
			presenter.view.onLoginResponse(loginResponse);
		} else {
			int statusCode = response.code();
			// 403 shows the wrong_auth_data message; every other status goes to showHttpError.
			if (statusCode == 403) {
				presenter.view.showAuthErrorRes(R.string.wrong_auth_data);
			} else {
				presenter.view.showHttpError(statusCode);
			}
		}
	}
}
