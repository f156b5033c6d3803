/*
 * Drives the email sign-up screen. It binds the name, email and two password inputs with their
 * TextInputLayout wrappers, checks them locally, and on success builds a User and sends it through
 * the presenter's api with a SignUpCallback. Once the activity is created, the presenter's view is
 * told to showProgress, which here wires the text and editor listeners and builds the terms and
 * privacy text. Each show*Error method puts a message on one fixed input layout, and
 * afterTextChanged clears the message of whichever field has focus. onSignUpResponse then restarts
 * the main screen, opens a tour or finishes with RESULT_OK.
 */
package com.evvitra.guide.ui.auth.views;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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

import app.auth.presenter.SignUpCallback;
import app.auth.presenter.SignUpPresenter;
import app.auth.view.PrivacyPolicySpan;
import app.auth.view.SignUpView;
import app.auth.view.TermsSpan;
import app.base.AppFragment;
import app.base.BaseActivity2;
import app.analytics.Blank;
import app.analytics.EventBus;
import app.common2.SpannableBuilder;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;

import java.util.Date;

/**
 * Acts as its own SignUpView, editor-action listener and text watcher, so the presenter's view
 * field and the listeners registered in showProgress all call back into this one instance.
 */
public class SignUpPageFragment extends AppFragment implements SignUpView, TextView.OnEditorActionListener, TextWatcher
{
    @BindView(R.id.firstName)
    public EditText firstName;
    @BindView(R.id.lastName)
    public EditText lastName;
    @BindView(R.id.email)
    public EditText email;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.etConfirmPassword)
    public EditText etConfirmPassword;

    @BindView(R.id.textPrivacy)
    public TextView textPrivacy;
    @BindView(R.id.tilFirstName)
    public TextInputLayout tilFirstName;
    @BindView(R.id.tilLastName)
    public TextInputLayout tilLastName;
    @BindView(R.id.tilEmail)
    public TextInputLayout tilEmail;
    @BindView(R.id.tilPassword)
    public TextInputLayout tilPassword;
    @BindView(R.id.tilConfirmPassword)
    public TextInputLayout tilConfirmPassword;


    @Override
    public Object createPresenter()
    {
        // apiService and prefs are inherited from AppFragment; signUp later reaches the network
        // through this presenter's api field.
        return new SignUpPresenter(apiService, prefs);
    }

    /**
     * Reached from onActivityCreated through the presenter's view, after onCreateView has bound
     * the fields, so none of them is null here; calling it again would add each text watcher a
     * second time.
     */
    @Override
    public void showProgress()
    {
        // Only the password input is masked here; the confirm field is given no transformation in
        // this method.
        password.setTransformationMethod(new PasswordTransformationMethod());
        // Only the confirm field gets the editor listener, so pressing Done there submits the form
        // through onEditorAction.
        etConfirmPassword.setOnEditorActionListener(this);
        // All five inputs share this one watcher, and afterTextChanged uses focus to tell which
        // field changed.
        firstName.addTextChangedListener(this);
        lastName.addTextChangedListener(this);
        email.addTextChangedListener(this);
        password.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(this);

        // LinkMovementMethod lets taps on the clickable spans reach TermsSpan and
        // PrivacyPolicySpan.
        textPrivacy.setMovementMethod(new LinkMovementMethod());
        SpannableBuilder builder = new SpannableBuilder();
        builder.builder.append(getString(R.string.sign_in_terms)).append(" ");

        // The span is pushed just before and popped just after the terms title, so it brackets
        // only that text and not the surrounding words.
        builder.pushSpan(new TermsSpan(this));
        builder.builder.append(getString(R.string.terms_of_use));
        builder.popSpan();

        builder.builder.append(" " + getString(R.string.and) + " ");
        builder.pushSpan(new PrivacyPolicySpan(this));
        builder.builder.append(getString(R.string.privacy_police));
        builder.popSpan();
        builder.builder.append(".");
        textPrivacy.setText(builder.build());
    }

    @Override
    public void showNetworkError(Throwable error)
    {
        // With no host activity the error is dropped, so a response that arrives after the
        // fragment detaches does nothing here.
        BaseActivity2 activity2 = getHostActivity();
        if (activity2 != null)
        {
            activity2.handleError(error);
        }
    }

    @Override
    public void showHttpError(int errorCode)
    {
        BaseActivity2 activity2 = getHostActivity();
        if (activity2 != null)
        {
            activity2.handleErrorCode(errorCode);
        }
    }

    @Override
    public void showAuthErrorRes(int errorResId)
    {
        // Shown as a dialog rather than as a field error; signUp uses it for the no-network case.
        MessageDialog dialog = new MessageDialog();
        dialog.message = getString(errorResId);
        dialog.showSafely((BaseActivity2) getActivity());
    }

    /**
     * Starts the one-time view setup in showProgress by going through the presenter's view
     * reference.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((SignUpPresenter) presenter).view.showProgress();
    }

    /**
     * SignUpPageFragment_ViewBinding attaches this to the view with id signUp, and onEditorAction
     * also calls it.
     */
    @OnClick
    public void signUp()
    {
        // Names and email are trimmed but the passwords are not, so spaces count toward the
        // six-character minimum.
        String emailText = email.getText().toString().trim();
        String passwordText = password.getText().toString();
        String firstNameText = firstName.getText().toString().trim();
        String lastNameText = lastName.getText().toString().trim();
        String confirmPasswordText = etConfirmPassword.getText().toString();
        SignUpPresenter signUpPresenter = (SignUpPresenter) presenter;
        // The network check runs before any validation, so when offline the user sees only the
        // networkRequired dialog and no field errors.
        if (!AppUtils.isNetworkAvailable())
        {
            signUpPresenter.view.showAuthErrorRes(R.string.networkRequired);
            return;
        }
        String deviceId = getDeviceId();
        // app_id must be an integer string resource; otherwise Integer.valueOf throws
        // NumberFormatException before any validation runs.
        int app_id = Integer.valueOf(SignUpPageFragment.this.getString(R.string.app_id));
        String langCode = AppUtils.getLanguageCode(getContext());

        boolean isValid = false;
        // Validation has two stages. If any field is empty, only the empty-field errors are shown,
        // and the format, length and match checks run only once all five are filled. For example,
        // an empty first name with email 'abc' gives just firstNameEmpty, not
        // emailFormatIncorrect.
        if (!TextUtils.isEmpty(firstNameText) && !TextUtils.isEmpty(lastNameText) && !TextUtils.isEmpty(emailText)
                && !TextUtils.isEmpty(passwordText) && !TextUtils.isEmpty(confirmPasswordText))
        {
            if (Patterns.EMAIL_ADDRESS.matcher(emailText).matches() && passwordText.length() >= 6
                    && passwordText.equals(confirmPasswordText))
            {
                isValid = true;
            }
            else
            {
                // Each failing rule reports on its own, so several layouts can show errors at
                // once. For example, a valid email with 'abc12' typed in both password fields
                // fails only the length rule and shows passwordShort formatted with 6.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches())
                {
                    signUpPresenter.view.showErrorRes(R.string.emailFormatIncorrect);
                }
                if (passwordText.length() < 6)
                {
                    signUpPresenter.view.showRangeError(R.string.passwordShort, 6);
                }
                if (!passwordText.equals(confirmPasswordText))
                {
                    signUpPresenter.view.showFieldError(R.string.confirmPasswordMismatch);
                }
            }
        }
        else
        {
            if (TextUtils.isEmpty(firstNameText))
            {
                // showCodeError writes to the first-name layout and showEmailError to the
                // last-name layout; the show methods below give the field for each.
                signUpPresenter.view.showCodeError(R.string.firstNameEmpty);
            }
            if (TextUtils.isEmpty(lastNameText))
            {
                signUpPresenter.view.showEmailError(R.string.lastNameEmpty);
            }
            if (TextUtils.isEmpty(emailText))
            {
                signUpPresenter.view.showErrorRes(R.string.emailEmpty);
            }
            if (TextUtils.isEmpty(passwordText))
            {
                signUpPresenter.view.showPasswordError(R.string.passwordEmpty);
            }
            if (TextUtils.isEmpty(confirmPasswordText))
            {
                signUpPresenter.view.showFieldError(R.string.confirmPasswordEmpty);
            }
        }

        // isValid stays false on every error path, so no request is sent unless all checks pass.
        if (isValid)
        {
            User user = new User();
            user.setFirstName(firstNameText);
            user.setLastName(lastNameText);
            user.setEmail(emailText);
            user.setPassword(passwordText);
            user.setLoginType("email");
            user.setDeviceId(deviceId);
            user.setDeviceType("android");
            user.setAppId(app_id);
            // Sign-up time in seconds
            user.setDateSigned((int) (new Date().getTime() / 1000L));
            user.setLang_code(langCode);
            // Errors are cleared before the call is queued; the response arrives later on
            // SignUpCallback, which holds the presenter.
            signUpPresenter.view.clearErrors();
            signUpPresenter.api.signUp(user).enqueue(new SignUpCallback(signUpPresenter));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only IME_ACTION_DONE submits, and returning true consumes it; any other action returns
        // false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            signUp();
            return true;
        }
        return false;
    }

    @Override
    public void onSignUpResponse(LoginResponse loginResponse)
    {
        BaseActivity2 activity = null;
        // activity stays null when the host is not a BaseActivity2, which rules out the tour
        // branch.
        if (getActivity() instanceof BaseActivity2)
        {
            activity = (BaseActivity2) getActivity();
        }
        // A non-empty transactionId takes priority: the main screen is restarted, then control
        // falls through to finish.
        if (!TextUtils.isEmpty(loginResponse.transactionId))
        {
            MainActivity.restartMain(getActivity());
        }
        else if (activity != null && activity.currentTourId >= 0)
        {
            // A currentTourId of zero or more opens that tour and returns without finishing the
            // activity; a negative id goes to the last branch.
            activity.openTour(activity.currentTourId);
            return;
        }
        else
        {
            // Otherwise a Blank event is posted and RESULT_OK is set before finishing, so the
            // launching screen receives a success result.
            EventBus.postEvent(new Blank());
            requireActivity().setResult(Activity.RESULT_OK);
        }
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the response arrives.
        requireActivity().finish();

    }

    /**
     * Each show*Error method targets one fixed layout: this one the first name, showEmailError the
     * last name, showErrorRes the email, showPasswordError and showRangeError the password, and
     * showFieldError the confirm field.
     */
    @Override
    public void showCodeError(int messageRes)
    {
        tilFirstName.setError(getString(messageRes));
    }

    @Override
    public void showPasswordError(int messageRes)
    {
        tilPassword.setError(getString(messageRes));
    }

    @Override
    public void showEmailError(int messageRes)
    {
        tilLastName.setError(getString(messageRes));
    }

    @Override
    public void showRangeError(int messageRes, int range)
    {
        // The range fills the format placeholder in messageRes; signUp passes 6.
        tilPassword.setError(getString(messageRes, range));
    }

    @Override
    public void showFieldError(int messageRes)
    {
        // Carries both the confirmPasswordEmpty and confirmPasswordMismatch messages.
        tilConfirmPassword.setError(getString(messageRes));
    }

    @Override
    public void showErrorRes(int messageRes)
    {
        tilEmail.setError(getString(messageRes));
    }

    @Override
    public void hideProgress()
    {
        notifyActivityDetach();
    }

    @Override
    public void clearErrors()
    {
        onFragmentAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        // ButterKnife.bind then fills the @BindView fields through SignUpPageFragment_ViewBinding,
        // and they stay null until it runs.
        View view = inflater.inflate(R.layout.fragment_sign_up_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // s is not compared to the fields, so focus decides which error to clear; only the focused
        // field's message is removed.
        if (firstName.isFocused())
        {
            tilFirstName.setError(null);
        }
        if (lastName.isFocused())
        {
            tilLastName.setError(null);
        }
        if (email.isFocused())
        {
            tilEmail.setError(null);
        }
        // Editing either password field clears both errors, since the mismatch message on the
        // confirm layout depends on both values.
        if (password.isFocused() || etConfirmPassword.isFocused())
        {
            tilPassword.setError(null);
            tilConfirmPassword.setError(null);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

}
