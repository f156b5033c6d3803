/*
 * Turns the result of a password-reset request into calls on the presenter's view, and does
 * nothing once that view is detached.
 */
package app.auth.presenter;

import com.evvitra.guide.maui.R;

import java.net.SocketTimeoutException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordCallback implements Callback<Void> {

	public final ResetPasswordPresenter presenter;

	public ResetPasswordCallback(ResetPasswordPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(Call<Void> call, Throwable t) {
		// Skips every view call when the screen is detached, because view may be null after
		// onDestroyView.
		if (!presenter.isViewAttached()) {
			return;
		}
		presenter.view.hideProgress();
		// A socket timeout is reported as -2 and every other failure as -1, so these codes never
		// clash with an HTTP status.
		int errorCode = t instanceof SocketTimeoutException ? -2 : -1;
		presenter.view.showErrorCode(errorCode);
	}

	@Override
	public void onResponse(Call<Void> call, Response<Void> response) {
		if (!presenter.isViewAttached()) {
			return;
		}
		presenter.view.hideProgress();
		if (response.isSuccessful()) {
			presenter.view.showSuccessMessage(R.string.message_check_your_email);
		} else {
			int statusCode = response.code();
			// 404 gets its own message resource; any other non-success status, for example 500,
			// goes to showErrorCode unchanged.
			if (statusCode == 404) {
				presenter.view.showErrorRes(R.string.email_not_found_text);
			} else {
				presenter.view.showErrorCode(statusCode);
			}
		}
	}
}
