package app.auth.presenter;

import F.d_2;
import F.w_2;

import com.evvitra.guide.net.responses.LoginResponse;

import app.common.util.AppUtils;
import app.common2.FcmTokenSender;

/**
 * Stores the new session after a sign-up and records the user for tracking.
 */
public class SignUpCallback implements F.f<LoginResponse> {

	public final SignUpPresenter presenter;

	public SignUpCallback(SignUpPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void a(d_2<LoginResponse> call, Throwable t) {
		if (!presenter.isViewAttached()) {
			return;
		}
		presenter.view.hideProgress();
		presenter.view.showNetworkError(t);
	}

	@Override
	public void b(d_2<LoginResponse> call, w_2<LoginResponse> response) {
		if (!presenter.isViewAttached()) {
			return;
		}
		presenter.view.hideProgress();
		// A success status with an empty body is treated as failure.
		if (response.a() && response.b != null) {
			LoginResponse loginResponse = (LoginResponse) response.b;
			presenter.prefs.setUser(loginResponse.user);
			presenter.prefs.setSignUpLater(false);
			presenter.prefs.setLoginToken(loginResponse.accessToken);
			presenter.prefs.setGoogleSigned(false);
			presenter.prefs.setUserIsInGuest(false);
			new FcmTokenSender().send(presenter.api);
			presenter.view.onSignUpResponse(loginResponse);
			// Assumes the response carries a non-null user; a missing user would throw here after
			// the view was already notified.
			AppUtils.identifyUser(loginResponse.user.getId(), loginResponse.user.getEmail());
			AppUtils.trackSignUp(loginResponse.user.getId(), loginResponse.user.getEmail());
		} else {
			// Every failure status is shown generically; there is no special case as in sign-in.
			presenter.view.showHttpError(response.a.j);
		}
	}
}
