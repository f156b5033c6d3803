/*
 * Binds the forgot-password screen's views to the activity's fields and attaches debounced click
 * listeners to the reset and "still can't" buttons. The reset listener trims the address and
 * checks it for emptiness and then against the platform email pattern. A valid address gets an
 * analytics event and an asynchronous forgot-password call built on the activity's presenter.
 * unbind removes both listeners and may run only once.
 */
package com.evvitra.guide.ui.auth.views;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.util.FeedbackUtils;

import app.auth.presenter.ResetPasswordCallback;
import app.auth.presenter.ResetPasswordPresenter;
import analytics.store.Analytics;

public class ForgotActivity_ViewBinding implements Unbinder {
  public View viewReset;
  public View viewStillCant;

  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    View view;
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
    target.tilEmailAddress = Utils.castView(Utils.findRequiredView(source, R.id.tilEmailAddress, "field 'tilEmailAddress'"), R.id.tilEmailAddress, "field 'tilEmailAddress'", TextInputLayout.class);
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
    target.tilEmailAddress = Utils.castView(Utils.findRequiredView(source, R.id.tilEmailAddress, "field 'tilEmailAddress'"), R.id.tilEmailAddress, "field 'tilEmailAddress'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.reset, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Because of the trim, an address of only spaces such as "  " becomes "" and gets the
        // emailEmpty message.
        String emailText = target.email.getText().toString().trim();
        // The cast depends on the activity's createPresenter returning a ResetPasswordPresenter.
        ResetPasswordPresenter presenter = (ResetPasswordPresenter) target.presenter;
        boolean isValid = false;
        if (TextUtils.isEmpty(emailText)) {
          presenter.view.showErrorRes(R.string.emailEmpty);
        } else if (Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
          isValid = true;
        } else {
          presenter.view.showErrorRes(R.string.emailFormatIncorrect);
        }
        // Only a non-empty address that matches the pattern gets here; both failure branches leave
        // isValid false and only set the field error.
        if (isValid) {
          Analytics.logEvent("Reset Password is requested", null);
          // On the activity this calls dismissProgressDialog before the request is queued.
          presenter.view.hideProgress();
          // enqueue returns at once, and the ResetPasswordCallback, which holds the presenter,
          // receives the result.
          presenter.api.forgotPassword(emailText).enqueue(new ResetPasswordCallback(presenter));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.stillCant, "method 'stillCant'");
    viewStillCant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The activity is handed to the feedback helper as the context for sending feedback.
        FeedbackUtils.sendFeedback(target);
      }
    });
  }

  @Override
  public void unbind() {
    // viewReset is set to null at the end, so a second unbind fails here with a clear message
    // instead of a null dereference.
    if (viewReset == null) throw new IllegalStateException("Bindings already cleared.");
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewStillCant.setOnClickListener(null);
    viewStillCant = null;
  }
}
