/*
 * Handles the password-reset-by-email screen. onCreate inflates the layout, binds the email field
 * and its wrapping layout, and then calls back into its own showProgress through the presenter's
 * view. showProgress sets a white close icon on the toolbar and adds a watcher that clears the
 * field error on every edit. The reset request itself is sent by the click listener in the
 * matching binding class, which reports bad input through showErrorRes.
 */
package com.evvitra.guide.ui.auth.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.evvitra.guide.maui.R;

import app.ui.dialog.MessageDialog;
import app.auth.presenter.ResetPasswordPresenter;
import app.auth.view.ResetPasswordView;
import app.base.BasePresenterActivity;


public class ForgotActivity extends BasePresenterActivity implements ResetPasswordView {
  /**
   * Read by the forgot-password click listener in the sign-in page binding just before it starts
   * this screen.
   */
  public static final int defaultIndex = 0;

  @BindView(R.id.email) public EditText email;
  @BindView(R.id.tilEmailAddress) public TextInputLayout tilEmailAddress;

  @Override public void showSuccessMessage(int message) {
    MessageDialog dialog = new MessageDialog();
    dialog.message = getString(message);
    dialog.showSafely(this);
  }

  @Override public void showProgress() {
    initToolbar();
    // The close icon replaces the toolbar's up indicator, so the home button shows a cross instead
    // of an arrow.
    Drawable drawable = getResources().getDrawable(R.drawable.ic_close_black);

    // SRC_ATOP colours only the icon's opaque pixels, so the cross keeps its shape and turns
    // white.
    drawable.setColorFilter(getResources().getColor(R.color.white),
        PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(drawable);

    email.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Any edit removes the previous validation message, so an old error does not stay under a
        // changed address.
        tilEmailAddress.setError(null);
      }
    });
  }

  @Override public void showErrorCode(int error) {
    handleErrorCode(error);
  }

  @Override public void showErrorRes(int errorString) {
    // Errors go under the email field rather than into a dialog, and the watcher added in
    // showProgress removes them again.
    tilEmailAddress.setError(getString(errorString));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_password);
    // The fields must be bound before the following presenter call, because showProgress uses
    // email when it adds the watcher.
    ButterKnife.bind(this, getWindow().getDecorView());
    ((ResetPasswordPresenter) presenter).view.showProgress();
  }

  @Override public Object createPresenter() {
    return new ResetPasswordPresenter(apiService);
  }

  @Override public void checkLoginState() {
  }

  /**
   * dismiss shows the progress dialog and hideProgress removes it.
   */
  @Override public void dismiss() {
    showProgressDialog();
  }

  @Override public void hideProgress() {
    dismissProgressDialog();
  }
}
