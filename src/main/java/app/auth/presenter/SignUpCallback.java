/*
 * Handles the sign-up response like sign-in, but writes through the presenter's own Prefs, then
 * reports the new user's id and email to AppUtils for identification and sign-up tracking.
 */
package app.auth.presenter;

import com.evvitra.guide.net.responses.LoginResponse;

import app.util.AppUtils;
import app.common2.FcmTokenSender;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpCallback implements Callback<LoginResponse> {

	public final SignUpPresenter presenter;

	public SignUpCallback(SignUpPresenter presenter) {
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
		// Success needs both a 2xx status and a body; otherwise the status code, for example 200
		// with an empty body, goes to showHttpError.
		if (response.isSuccessful() && response.body() != null) {
			LoginResponse loginResponse = (LoginResponse) response.body();
			presenter.prefs.setUser(loginResponse.user);
			presenter.prefs.setSignUpLater(false);
			presenter.prefs.setLoginToken(loginResponse.accessToken);
			presenter.prefs.setGoogleSigned(false);
			presenter.prefs.setUserIsInGuest(false);
			new FcmTokenSender().uploadToken(presenter.api);
			presenter.view.onSignUpResponse(loginResponse);
			// These calls run after onSignUpResponse and read loginResponse.user, so the response
			// must carry a user.
			AppUtils.identifyUser(loginResponse.user.getId(), loginResponse.user.getEmail());
			AppUtils.trackSignUp(loginResponse.user.getId(), loginResponse.user.getEmail());
		} else {
			presenter.view.showHttpError(response.code());
		}
	}
}
