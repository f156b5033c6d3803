/*
 * Binds the welcome screen's views into a WelcomeFragment and attaches debounced click handlers
 * for each way to sign in or skip sign-in. The constructor looks up each required view under the
 * given root, casts it into the fragment's field, and keeps each clickable view in one of this
 * object's public fields. The LINE, Google and Facebook handlers stop early when
 * showNetworkRequiredIfOffline returns true. The guest handler resets guest state in Prefs when no
 * one is logged in, then opens MainActivity.
 */
package com.evvitra.guide.ui.onboarding.views;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;
import com.evvitra.guide.ui.main.views.MainActivity;

import analytics.store.Analytics;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.Collections;

public class WelcomeFragment_ViewBinding implements Unbinder {
  @Override 
  public void unbind() {
  }
  
  public WelcomeFragment_ViewBinding(final WelcomeFragment welcomeFragment, View view) {
    View view1;
    // The description string is only used in the error raised when the id is absent from the
    // layout or the view has the wrong type.
    view1 = Utils.findRequiredView(view, R.id.btnLoginLine, "field 'btnLoginLine' and method 'loginLine'");
    welcomeFragment.btnLoginLine = Utils.castView(view1, R.id.btnLoginLine, "field 'btnLoginLine'", TextView.class);
    this.loginLineButtonView = view1;
    // DebouncingOnClickListener turns rapid repeat taps into one doClick call.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View v) {
        // A true result ends the handler, so no analytics event, guest mode or sign-in happens.
        if (!welcomeFragment.showNetworkRequiredIfOffline()) {
          // An account already signed in to LINE is reused through loginWithSignedLineAccount, and
          // no analytics event is logged for it.
          if (Prefs.getPrefs().isLineSigned()) {
            welcomeFragment.enterGuestMode(true);
            welcomeFragment.loginWithSignedLineAccount();
          } else {
            Analytics.logEvent("Welcome Screen Login", App.createEventProperties(new String[]{"Line"}, new String[]{"Login Type"}));
            welcomeFragment.enterGuestMode(true);
            try {
              FragmentActivity activity = welcomeFragment.requireActivity();
              String channelId = welcomeFragment.getString(R.string.channel_id);
              LineAuthenticationParams.Builder paramsBuilder = new LineAuthenticationParams.Builder();
              // Only the profile scope is requested from LINE login.
              paramsBuilder.scopes(Collections.singletonList(Scope.PROFILE));
              // Request code 10001 tags the LINE result that comes back to this fragment; the
              // Google path uses 20002.
              welcomeFragment.startActivityForResult(LineLoginApi.getLoginIntent(activity, channelId, paramsBuilder.build()),
                  10001);
            } catch (Exception e) {
              // Failures while building or starting the login intent are only logged, and guest
              // mode stays entered.
              Log.e("ERROR  Exception", e.toString());
            }
          }
        }
      }
    });
    view1 = Utils.findRequiredView(view, R.id.btnSingUpLater, "field 'btnSingUpLater' and method 'signUpLater'");
    welcomeFragment.btnSingUpLater = Utils.castView(view1, R.id.btnSingUpLater, "field 'btnSingUpLater'", TextView.class);
    this.signUpLaterButtonView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View v) {
        // A logged-in user keeps their token and user object; only an anonymous user is reset to
        // an empty guest User.
        if (!Prefs.getPrefs().isLogged()) {
          Analytics.logEvent("Welcome Screen Login", App.createEventProperties(new String[]{"Browse as Guest"}, new String[]{"Login Type"}));
          Prefs.getPrefs().setLoginToken(null);
          Prefs.getPrefs().setSignUpLater(true);
          Prefs.getPrefs().setUser(new User());
        }
        // finish only schedules the activity's end, so getActivity on the next line still returns
        // it and can start MainActivity.
        welcomeFragment.requireActivity().finish();
        Context activity = welcomeFragment.getActivity();
        activity.startActivity(new Intent(activity, MainActivity.class));
        // The guest flag is set on both branches, even for a user who is already logged in.
        Prefs.getPrefs().setUserIsInGuest(true);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.btnLoginFacebook, "field 'btnLoginFacebook' and method 'loginFacebook'");
    welcomeFragment.btnLoginFacebook = Utils.castView(view1, R.id.btnLoginFacebook, "field 'btnLoginFacebook'", LoginButton.class);
    this.loginFacebookButtonView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View v) {
        if (!welcomeFragment.showNetworkRequiredIfOffline()) {
          // Unlike the LINE and Google paths, this path passes false to enterGuestMode.
          welcomeFragment.enterGuestMode(false);
          Analytics.logEvent("Welcome Screen Login", App.createEventProperties(new String[]{"Facebook"}, new String[]{"Login Type"}));
        }
      }
    });
    // The views from here to tvSignIn are bound to fields only and get no listener.
    view1 = Utils.findRequiredView(view, R.id.btnLoginFB, "field 'btnLoginFB'");
    welcomeFragment.btnLoginFB = Utils.castView(view1, R.id.btnLoginFB, "field 'btnLoginFB'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.textCreateAccount, "field 'textCreateAccount'");
    welcomeFragment.textCreateAccount = Utils.castView(view1, R.id.textCreateAccount, "field 'textCreateAccount'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.textPrivacy, "field 'textPrivacy'");
    welcomeFragment.textPrivacy = Utils.castView(view1, R.id.textPrivacy, "field 'textPrivacy'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.vwGrpLine, "field 'vwGrpLine'");
    welcomeFragment.vwGrpLine = Utils.castView(view1, R.id.vwGrpLine, "field 'vwGrpLine'", RelativeLayout.class);
    view1 = Utils.findRequiredView(view, R.id.btnLoginGoogle, "field 'btnLoginGoogle'");
    welcomeFragment.btnLoginGoogle = Utils.castView(view1, R.id.btnLoginGoogle, "field 'btnLoginGoogle'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.tvSignIn, "field 'tvSignIn'");
    welcomeFragment.tvSignIn = Utils.castView(view1, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    // This row has no field of its own; a tap on it is forwarded to the Facebook LoginButton
    // through performClick.
    view1 = Utils.findRequiredView(view, R.id.rlLoginFB, "method 'loginFB'");
    this.loginFbRow = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View v) {
        welcomeFragment.btnLoginFacebook.performClick();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.rlLoginGoogle, "method 'loginGoogle'");
    this.loginGoogleRow = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View v) {
        if (!welcomeFragment.showNetworkRequiredIfOffline()) {
          // This mirrors the LINE path: a signed Google account is reused and no analytics event
          // is logged.
          if (Prefs.getPrefs().isGoogleSigned()) {
            welcomeFragment.enterGuestMode(true);
            welcomeFragment.loginWithSignedGoogleAccount();
          } else {
            Analytics.logEvent("Welcome Screen Login", App.createEventProperties(new String[]{"Google"}, new String[]{"Login Type"}));
            welcomeFragment.enterGuestMode(true);
            // The client builds the sign-in intent for the mode it supports.
            Intent intent = welcomeFragment.googleSignInClient.getSignInIntent();
            // Request code 20002 tags the Google sign-in result.
            welcomeFragment.startActivityForResult(intent, 20002);
          }
        }
      }
    });
    view1 = Utils.findRequiredView(view, R.id.btnLoginEmail, "method 'signUpEmail'");
    this.signUpEmailButtonView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View v) {
        // Email sign-up opens without the offline check that the other sign-in paths make.
        welcomeFragment.openSignUp(false);
      }
    });
  }
  
  /**
   * Each of these fields holds a clickable view whose listener is set in the constructor.
   */
  public View loginGoogleRow;
  
  public View signUpEmailButtonView;
  
  public View loginFacebookButtonView;
  
  public View signUpLaterButtonView;
  
  public View loginFbRow;
  
  public View loginLineButtonView;
}
