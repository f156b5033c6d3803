/*
 * On success it builds a Graph API me request for id, email, first and last name, passing the
 * access token to FacebookGraphCallback, and runs the request asynchronously. Errors are shown on
 * the login view as a redeem error, and a cancel does nothing. Both the success and error paths do
 * nothing when the fragment's presenter is null or its view is detached.
 */
package app.onboarding.ui;

import android.os.Bundle;

import com.evvitra.guide.ui.onboarding.views.WelcomeFragment;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import app.login.FacebookGraphCallback;
import app.login.LoginPresenter;

/**
 * Result of the welcome screen's Facebook login button: a granted login asks Facebook for the
 * user's profile, which FacebookGraphCallback sends to the server.
 */
public class WelcomeFragmentObserver implements FacebookCallback<LoginResult> {
    public final WelcomeFragment fragment;

    public WelcomeFragmentObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult result) {
        LoginPresenter presenter = (LoginPresenter) fragment.presenter;
        if (presenter == null || !presenter.isViewAttached()) {
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookGraphCallback(presenter, result.getAccessToken()));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name");
        request.setParameters(parameters);
        // executeAsync returns at once, and the response reaches FacebookGraphCallback later,
        // outside this call.
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        LoginPresenter presenter = (LoginPresenter) fragment.presenter;
        if (presenter != null && presenter.isViewAttached()) {
            presenter.view.showRedeemError(error);
        }
    }
}
