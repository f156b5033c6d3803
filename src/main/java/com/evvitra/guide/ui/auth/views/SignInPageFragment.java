/*
 * Signs the user in with an email address and a password. Once the host activity exists, the
 * presenter's view calls showProgress, which masks the password and registers the fragment as text
 * watcher on both fields and as editor-action listener on the password. After that, edits clear
 * field errors and the keyboard's Done key submits. signIn checks the network, validates the
 * input, builds a User with device, app and language details and queues the sign-in call.
 * onLoginResponse then either restarts the main screen, opens a pending tour, or only sets
 * RESULT_OK, and in each case finishes the host activity.
 */
package com.evvitra.guide.ui.auth.views;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;
import com.evvitra.guide.net.responses.LoginResponse;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.ui.dialog.MessageDialog;
import app.analytics.Blank;
import app.analytics.EventBus;
import app.auth.presenter.SignInCallback;
import app.auth.presenter.SignInPresenter;
import app.auth.view.SignInView;
import app.base.AppFragment;
import app.base.BaseActivity2;
import app.util.AppUtils;

public class SignInPageFragment extends AppFragment implements SignInView, TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.email) public EditText email;
    @BindView(R.id.password) public EditText password;
    @BindView(R.id.tilEmail) public TextInputLayout tilEmail;
    @BindView(R.id.tilPassword) public TextInputLayout tilPassword;

    @OnClick public void signIn() {
        String emailText = email.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length.
        String passwordText = password.getText().toString();

        SignInPresenter signInPresenter = (SignInPresenter) presenter;
        if (!AppUtils.isNetworkAvailable()) {
            signInPresenter.view.showAuthErrorRes(R.string.networkRequired);
            return;
        }
        String deviceId = getDeviceId();
        // Integer.valueOf throws NumberFormatException if the app_id string is not a whole number.
        int appId = Integer.valueOf(getString(R.string.app_id));
        String languageCode = AppUtils.getLanguageCode(getActivity());
        boolean isValid = false;
        if (!TextUtils.isEmpty(emailText) && !TextUtils.isEmpty(passwordText)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                signInPresenter.view.showErrorRes(R.string.emailFormatIncorrect);
            } else if (passwordText.length() < 6) {
                // The 6 is passed as a format argument so the message can state the same minimum
                // that the condition tests.
                signInPresenter.view.showMessageWithAction(R.string.passwordShort, 6);
            } else {
                isValid = true;
            }
        } else {
            if (TextUtils.isEmpty(emailText)) {
                signInPresenter.view.showErrorRes(R.string.emailEmpty);
            }
            if (TextUtils.isEmpty(passwordText)) {
                // The empty-password error goes to the password layout through showLoginErrorCode,
                // while email errors go to tilEmail.
                signInPresenter.view.showLoginErrorCode(R.string.passwordEmpty);
            }
        }
        if (isValid) {
            // hideProgress calls notifyActivityDetach before the request is sent.
            signInPresenter.view.hideProgress();
            User user = new User();
            user.setEmail(emailText);
            user.setPassword(passwordText);
            user.setDeviceType("android");
            user.setDeviceId(deviceId);
            user.setLoginType("email");
            user.setAppId(appId);
            user.setLang_code(languageCode);
            // The call is asynchronous, and the SignInCallback receives the presenter to report
            // through.
            signInPresenter.api.signIn(user).enqueue(new SignInCallback(signInPresenter));
        }
    }

    @Override public void onLoginResponse(LoginResponse response) {
        BaseActivity2 activity = null;
        // If the host is not a BaseActivity2, activity stays null and the tour branch is skipped.
        if (getActivity() instanceof BaseActivity2) activity = (BaseActivity2) getActivity();
        // A non-empty transaction id takes priority over a pending tour; it restarts the main
        // screen and sets no result.
        if (!TextUtils.isEmpty(response.transactionId)) {
            MainActivity.restartMain(getActivity());
        } else if (activity != null && activity.currentTourId >= 0) {
            activity.openTour(activity.currentTourId);
            EventBus.postEvent(new Blank());
            requireActivity().setResult(Activity.RESULT_OK);
        } else {
            EventBus.postEvent(new Blank());
            requireActivity().setResult(Activity.RESULT_OK);
        }

        // Every branch reaches this line, so the host activity always closes after a login
        // response.
        requireActivity().finish();
    }

    @Override public void showProgress() {
        // Masking is applied here in code, so the password is hidden whatever input type the
        // layout sets.
        password.setTransformationMethod(new PasswordTransformationMethod());
        password.setOnEditorActionListener(this);
        email.addTextChangedListener(this);
        password.addTextChangedListener(this);
    }

    @Override public void hideProgress() {
        notifyActivityDetach();
    }

    @Override public void showErrorRes(int error) {
        tilEmail.setError(getString(error));
    }

    @Override public void showLoginErrorCode(int error) {
        tilPassword.setError(getString(error));
    }

    @Override public void showMessageWithAction(int error, int minimalLength) {
        tilPassword.setError(getString(error, minimalLength));
    }

    @Override public void showAuthErrorRes(int errorString) {
        MessageDialog dialog = new MessageDialog();
        dialog.message = getString(errorString);
        // This cast is unchecked and throws ClassCastException if the fragment sits in another
        // kind of activity.
        BaseActivity2 activity = (BaseActivity2) getActivity();
        dialog.showSafely(activity);
    }

    @Override public void showNetworkError(Throwable error) {
        BaseActivity2 activity = getHostActivity();
        // With no host activity, the network error is dropped silently.
        if (activity != null) activity.handleError(error);
    }

    @Override public void showHttpError(int error) {
        BaseActivity2 activity = getHostActivity();
        if (activity != null) activity.handleErrorCode(error);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        // The views were bound in onCreateView, which the next statement depends on because
        // showProgress attaches listeners to them.
        super.onActivityCreated(savedInstanceState);
        ((SignInPresenter) presenter).view.showProgress();
    }

    @Override public Object createPresenter() {
        return new SignInPresenter(apiService);
    }

    @Override public void showLoginSuccess() {
        AppUtils.onLoginSuccess(requireActivity());
    }

    @Override public void navigateToHome() {
        onFragmentAction();
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signIn();
            return true;
        }
        return false;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override public void afterTextChanged(Editable s) {
        // Both fields share this watcher, and afterTextChanged does not say which one changed, so
        // focus decides which error to clear.
        if (email.isFocused()) tilEmail.setError(null);
        if (password.isFocused()) tilPassword.setError(null);
    }
}
