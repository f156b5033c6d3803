/*
 * Binds the sign-in page's two input fields and their layouts to the fragment and attaches
 * debounced click listeners. The sign-in button calls the fragment's signIn, and the
 * forgot-password link starts ForgotActivity from the fragment's host activity. The two clickable
 * views are kept in fields so that unbind can remove their listeners, and unbind may run only
 * once.
 */
package com.evvitra.guide.ui.auth.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.evvitra.guide.maui.R;

public class SignInPageFragment_ViewBinding implements Unbinder {
  public View viewSignIn;
  public View viewForgotPassword;

  public SignInPageFragment_ViewBinding(final SignInPageFragment target, View source) {
    View view;
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
    target.password = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'", EditText.class);
    target.tilEmail = Utils.castView(Utils.findRequiredView(source, R.id.tilEmail, "field 'tilEmail'"), R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class);
    target.tilPassword = Utils.castView(Utils.findRequiredView(source, R.id.tilPassword, "field 'tilPassword'"), R.id.tilPassword, "field 'tilPassword'", TextInputLayout.class);
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
    target.password = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'", EditText.class);
    target.tilEmail = Utils.castView(Utils.findRequiredView(source, R.id.tilEmail, "field 'tilEmail'"), R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class);
    target.tilPassword = Utils.castView(Utils.findRequiredView(source, R.id.tilPassword, "field 'tilPassword'"), R.id.tilPassword, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.signIn, "method 'signIn'");
    viewSignIn = view;
    // The debounced listener drops rapid repeat taps, so a double tap does not queue two sign-in
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The button and the keyboard's Done action both reach the same signIn, so they validate
        // the same way.
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'forgotPassword'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // getActivity returns null when the fragment is detached, and startActivity below would
        // then throw.
        Context activity = target.getActivity();
        int index = ForgotActivity.defaultIndex;
        // The reset screen is started without extras or a result request, so the sign-in page does
        // not learn whether a reset was sent.
        activity.startActivity(new Intent(activity, ForgotActivity.class));
      }
    });
  }

  @Override
  public void unbind() {
    // viewSignIn is cleared last in this method, so a repeated unbind stops here.
    if (viewSignIn == null) throw new IllegalStateException("Bindings already cleared.");
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
  }
}
