/*
 * Drives the sign-in screen, which offers Facebook, Google, LINE and email sign-up plus a guest or
 * cancel option. createPresenter reads the two argument flags and builds the LoginPresenter.
 * onActivityCreated then calls hideLoading through the presenter's view; that call does the actual
 * screen setup: the Facebook and Google clients, the button labels and the linked terms text.
 * Google and LINE results arrive in onActivityResult and become a User passed to presenter.signUp,
 * while every other result goes to the Facebook callback manager. Button labels follow the Google,
 * LINE and guest flags in Prefs, and enterGuestMode and the sign-out helpers refresh those labels
 * after changing the flags.
 */
package com.evvitra.guide.ui.onboarding.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.facebook.login.LoginManager;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;
import com.evvitra.guide.ui.auth.views.SignUpActivity;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import analytics.store.Analytics;
import app.base.AppFragment;
import app.base.BaseActivity2;
import app.analytics.Blank;
import app.analytics.EventBus;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;
import app.common2.SpannableBuilder;
import app.login.LoginPresenter;
import app.login.LoginRedeemRunnable;
import app.onboarding.ui.PrivacyPolicySpan;
import app.onboarding.ui.TermsOfServiceSpan;
import app.onboarding.ui.TourOpenSpan;
import app.onboarding.ui.TourRedeemView;
import app.onboarding.ui.WelcomeFragmentObserver;

import java.util.Arrays;
import java.util.Objects;



public class WelcomeFragment extends AppFragment implements TourRedeemView {
    public static final int defaultRequestCode = 0;
    /**
     * Both clients are created in hideLoading; loginWithSignedGoogleAccount and the fallback
     * branch of onActivityResult use them, so hideLoading must run first.
     */
    public GoogleSignInClient googleSignInClient;
    public CallbackManager callbackManager;
    @BindView(R.id.btnLoginFB)
    public TextView btnLoginFB;
    @BindView(R.id.btnLoginGoogle)
    public TextView btnLoginGoogle;
    @BindView(R.id.vwGrpLine)
    public RelativeLayout vwGrpLine;
    @BindView(R.id.btnLoginLine)
    public TextView btnLoginLine;
    @BindView(R.id.btnSingUpLater)
    public TextView btnSingUpLater;
    @BindView(R.id.textCreateAccount)
    public TextView textCreateAccount;
    @BindView(R.id.textPrivacy)
    public TextView textPrivacy;
    @BindView(R.id.tvSignIn)
    public TextView tvSignIn;

    @BindView(R.id.btnLoginFacebook)
    public LoginButton btnLoginFacebook;
    /**
     * Both flags are set only in createPresenter and read in hideLoading. disableGuest swaps the
     * guest label for Cancel, and showCancel forces that button visible.
     */
    public boolean disableGuest = false;
    public boolean showCancel = false;

    @Override
    public void showRedeemProgress(int progress) {
        BaseActivity2 activity = getHostActivity();
        if (activity != null) {
            // The progress value is handed to the host's error-code handler; nothing happens when
            // there is no host activity.
            activity.handleErrorCode(progress);
        }
    }

    @Override
    public void showRedeemSuccess(TourRedeemSuccessDialog dialog) {
        dialog.show(getHostActivity().getSupportFragmentManager(), TourRedeemDialog.class.getSimpleName());

    }

    @Override
    public void showRedeemError(Throwable throwable) {
        BaseActivity2 activity = getHostActivity();
        if (activity != null) {
            activity.handleError(throwable);
        }

    }

    @Override
    public void hideLoading() {
        // A new callback manager is made on each call, and the Facebook button is registered with
        // it below. Results not handled by onActivityResult are forwarded to this instance.
        this.callbackManager = CallbackManager.Factory.create();
        // The default sign-in options are extended with the server client id (for an id token)
        // and the email scope.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        this.googleSignInClient = GoogleSignIn.getClient(this.requireActivity(), signInOptions);
        Drawable drawable = this.requireActivity().getResources().getDrawable(R.drawable.com_facebook_button_icon);
        // The Facebook icon is enlarged by 1.45 in each direction, so a 40 by 40 intrinsic
        // drawable gets bounds of 58 by 58.
        drawable.setBounds(0, 0, (int) ((float) drawable.getIntrinsicWidth() * 1.45F), (int) ((float) drawable.getIntrinsicHeight() * 1.45F));
        this.btnLoginFacebook.setCompoundDrawables(drawable, null, null, null);
        this.btnLoginFacebook.setCompoundDrawablePadding(getActivity().getResources().getDimensionPixelSize(R.dimen.fb_margin_override_textpadding));
        this.btnLoginFacebook.setPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.fb_margin_override_lr),
                getActivity().getResources().getDimensionPixelSize(R.dimen.fb_margin_override_top),
                0,
                getActivity().getResources().getDimensionPixelSize(R.dimen.fb_margin_override_bottom));
        this.btnLoginFacebook.setPermissions(Arrays.asList("public_profile", "email"));
        // The login is started from this fragment, so its result reaches this fragment's
        // onActivityResult, which forwards it to callbackManager.
        btnLoginFacebook.setFragment(this);
        WelcomeFragmentObserver observer = new WelcomeFragmentObserver(this);
        this.btnLoginFacebook.registerCallback(this.callbackManager, observer);

        LoginPresenter presenter = (LoginPresenter) this.presenter;
        // A purchase counts only when the list is non-null and non-empty; then the guest button is
        // hidden.
        boolean hasPurchase = presenter.prefs.getPurchases().getPurchases() != null && presenter.prefs.getPurchases().getPurchases().size() != 0;
        if (hasPurchase) {
            btnSingUpLater.setVisibility(View.GONE);
        } else {
            btnSingUpLater.setVisibility(View.VISIBLE);
            btnSingUpLater.setText(disableGuest ? R.string.cancel : R.string.sign_in_browse_as_guest);
        }
        // showCancel overrides the purchase check. For example, with purchases present, showCancel
        // true and disableGuest false, the button shows again and reads browse as guest.
        if (showCancel) {
            btnSingUpLater.setVisibility(View.VISIBLE);
            btnSingUpLater.setText(disableGuest ? R.string.cancel : R.string.sign_in_browse_as_guest);
        }

        updateGoogleButtonText();

        updateCreateAccountText();
        // The LINE group is shown only when the app language is ja, ignoring case. Otherwise its
        // visibility stays as the layout sets it.
        if(AppUtils.getLanguage(getActivity()).equalsIgnoreCase("ja")){
            vwGrpLine.setVisibility(View.VISIBLE);
            updateLineButtonText();
        }
        textPrivacy.setMovementMethod(new LinkMovementMethod());
        // The result reads: terms text, the linked terms of use, "and", the linked privacy policy,
        // then a period. Each span is pushed before its linked phrase and popped right after it,
        // so only that phrase carries it. The movement method set above lets taps on these spans
        // work.
        SpannableBuilder b3 = new SpannableBuilder();
        b3.builder.append(getString(R.string.sign_in_terms));
        b3.builder.append(" ");
        b3.pushSpan(new TermsOfServiceSpan(this));
        b3.builder.append(getString(R.string.terms_of_use));
        b3.popSpan();
        b3.builder.append(" " + getString(R.string.and) + " ");
        b3.pushSpan(new PrivacyPolicySpan(this));
        b3.builder.append(getString(R.string.privacy_police));
        b3.popSpan();
        b3.builder.append(".");
        textPrivacy.setText(b3.build());

        //Sign In
        tvSignIn.setMovementMethod(new LinkMovementMethod());
        SpannableBuilder b5 = new SpannableBuilder();
        b5.builder.append(getString(R.string.already_have_an_account));
        // Both the tour-open span and bold style are pushed before the " Sign in" phrase, so that
        // phrase carries both.
        b5.pushSpan(new TourOpenSpan(this));
        b5.pushSpan(new StyleSpan(Typeface.BOLD));
        b5.builder.append(" Sign in");
        tvSignIn.setText(b5.build());

    }

    @Override
    public void showRedeemDialog(TourRedeemDialog tourRedeemDialog) {
        tourRedeemDialog.show(getHostActivity().getSupportFragmentManager(), TourRedeemDialog.class.getSimpleName());

    }

    @Override
    public void showRedeemLoading() {
        MessageDialog dialog = new MessageDialog();
        dialog.title = getString(R.string.alert_fb_email_is_empty_title);
        dialog.message = getString(R.string.alert_fb_email_is_empty);
        dialog.positiveButtonResId = R.string.button_got_it;
        dialog.showSafely((BaseActivity2) getActivity());
    }

    @Override
    public void showRedeemEmpty() {
        onFragmentRefresh();
    }

    @Override
    public void onRedeemRetry() {
        notifyActivityDetach();
    }

    @Override
    public void showRedeemClosed() {
        onFragmentAction();
    }

    @Override
    public String getRedeemCode() {
        // The app language is also used as lang_code on every User built in onActivityResult.
        return AppUtils.getLanguage(getActivity());
    }

    /**
     * Returns true, after showing a network-required message, when no network is available, and
     * false otherwise without showing anything.
     */
    public final boolean showNetworkRequiredIfOffline() {
        if (AppUtils.isNetworkAvailable()) {
            return false;
        }
        MessageDialog dialog = new MessageDialog();
        dialog.message = getString(R.string.networkRequired);
        dialog.showSafely((BaseActivity2) getActivity());
        return true;
    }

    public final void updateCreateAccountText() {
        // When the presenter reports that an account link is needed, this label reads as sign-out
        // and openSignUp treats its click that way.
        textCreateAccount.setText(((LoginPresenter) presenter).needsAccountLink() ? R.string.menu_sign_out : R.string.sign_in_use_email);
    }

    @Override
    public Object createPresenter() {
        disableGuest = requireArguments().getBoolean("com.evvitra.guide.activity.Welcome.extra.disable.guest", false);
        // requireArguments above already threw if there were no arguments, so getArguments is
        // non-null here. Missing keys default both flags to false.
        showCancel = getArguments().getBoolean("com.evvitra.guide.activity.welcome.extra.show.cancel", false);
        // The app_id string resource must be a decimal integer, or parseInt throws
        // NumberFormatException.
        return new LoginPresenter(prefs, getDeviceId(), Integer.parseInt(getString(R.string.app_id)), apiService);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LoginPresenter) presenter).view.hideLoading();

        // Branch marketing links hide the 'Sign up later' text
        LoginPresenter presenter = (LoginPresenter) this.presenter;
        // A Branch link counts only when a track id is stored and the link type is bm_link or
        // marketer_link, ignoring case.
        boolean isBranchLink = !TextUtils.isEmpty(presenter.prefs.getBranchTrackID()) &&
                ("bm_link".equalsIgnoreCase(presenter.prefs.getBranchLinkType()) || "marketer_link".equalsIgnoreCase(presenter.prefs.getBranchLinkType()));
        if (isBranchLink) {
            btnSingUpLater.setVisibility(View.GONE);
            // Only when redeem has not been clicked yet: showRedeemEmpty runs at once, then
            // LoginRedeemRunnable gets the presenter and track id after 3000 ms on the main
            // thread.
            if (prefs.isRedeemClicked() == false) {
                LoginPresenter presenter1 = (LoginPresenter) this.presenter;
                String string2 = prefs.getBranchTrackID();
                presenter1.view.showRedeemEmpty();
                (new Handler(Looper.getMainLooper())).postDelayed(new LoginRedeemRunnable(presenter1, string2), 3000L);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        User sendData;

        // Request 10001 is handled as a LINE login result, 20002 as a Google result, and any other
        // code is given to the Facebook callback manager.
        if (requestCode == 10001) {
            LoginPresenter presenter = (LoginPresenter) this.presenter;
            Objects.requireNonNull(presenter);
            LineLoginResult result;
            LineApiResponseCode errorCode = LineApiResponseCode.INTERNAL_ERROR;
            // A missing intent or a missing authentication_result extra becomes an INTERNAL_ERROR
            // result, so the switch reaches the default branch and logs it instead of failing on
            // null.
            if (data == null) {
                result = new LineLoginResult(errorCode, new LineApiError(-1, "Callback intent is null"));
            } else {
                result = (LineLoginResult) data.getParcelableExtra("authentication_result");
                if (result == null) {
                    result = new LineLoginResult(errorCode, new LineApiError(-1, "Authentication result is not found."));
                }
            }

            switch (result.getResponseCode()) {
                case SUCCESS:
                    User user = new User();
                    user.setLoginType("line");
                    user.setDeviceType("android");
                    user.setDeviceId(presenter.loginSource);

                    LineProfile profile = result.getLineProfile();
                    // A successful result without a profile or credential throws
                    // NullPointerException here before signUp is called.
                    Objects.requireNonNull(profile);
                    user.setFirstName(profile.getDisplayName());
                    user.setLineId(result.getLineProfile().getUserId());
                    LineCredential credential = result.getLineCredential();
                    Objects.requireNonNull(credential);
                    user.setIdToken(credential.getAccessToken().getTokenString());
                    user.setAppId(presenter.requestCode);
                    user.setLang_code(presenter.view.getRedeemCode());
                    sendData = user;
                    presenter.signUp(sendData);

                    break;
                case CANCEL:
                    break;
                default:
                    Log.e("Line Login Failed", result.getErrorData().toString());
                    break;
            }
        } else if (requestCode == 20002) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            LoginPresenter presenter = (LoginPresenter) this.presenter;
            Objects.requireNonNull(presenter);
            // A failed or cancelled Google task is ignored, and no sign-up request is made.
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                User user = new User();
                user.setLoginType("google");
                user.setDeviceType("android");
                user.setDeviceId(presenter.loginSource);
                Objects.requireNonNull(account);
                user.setIdToken(account.getIdToken());
                user.setAppId(presenter.requestCode);
                user.setLang_code(presenter.view.getRedeemCode());
                sendData = user;


                presenter.signUp(sendData);
            }
        } else {
            // This needs hideLoading to have created callbackManager first.
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    public void showUserProfile(User user) {

        (user.getLoginType().equals("facebook") ? this.btnLoginFB :
                user.getLoginType().equals("google") ? this.btnLoginGoogle : this.btnLoginLine)
                .setText(R.string.menu_sign_out);

        // With a host tour id of 0 or more, that tour opens and this activity stays. Otherwise a
        // Blank event is posted, the main screen is restarted when this activity is the task root,
        // and the activity finishes.
        if (getActivity() != null && ((BaseActivity2) getActivity()).currentTourId >= 0) {
            ((BaseActivity2) getActivity()).openTour(((BaseActivity2) getActivity()).currentTourId);
        } else {
            EventBus.postEvent(new Blank());
            if (getActivity().isTaskRoot()) {
                MainActivity.restartMain(getActivity());
            }
            requireActivity().finish();
        }
    }


    public final void openSignUp(boolean needsAccountLink) {
        // When an account link is needed, the click acts as sign-out: guest mode with a Facebook
        // logout, then a label refresh. The needsAccountLink parameter is only passed on as the
        // is-for-sign-in extra.
        if (((LoginPresenter) presenter).needsAccountLink()) {
            enterGuestMode(true);
            updateCreateAccountText();
        } else {
            // An existing login is cleared before email sign-up starts, but Facebook is not logged
            // out here.
            if (Prefs.getPrefs().isLogged()) {
                enterGuestMode(true);
            }
            Analytics.logEvent("Welcome Screen Login", App.zipToMap(new String[]{"Email"}, new String[]{"Login Type"}));
            ComponentActivity activity = getActivity();
            int tourId = ((BaseActivity2) requireActivity()).currentTourId;
            Intent intent = new Intent(activity, SignUpActivity.class);
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
            intent.putExtra("com.evvitra.guide.args.is.for.sign.in", needsAccountLink);
            // The activity starts SignUpActivity, so result 121 goes to the activity's
            // onActivityResult, not to this fragment's.
            activity.startActivityForResult(intent, 121);
        }

    }

    /**
     * Stored login data is cleared and guest mode is set. reset also logs Facebook out. All three
     * labels are then refreshed to match the new Prefs flags.
     */
    public final void enterGuestMode(boolean reset) {
        Prefs.getPrefs().clearLoginData();
        Prefs.getPrefs().setUserIsInGuest(true);
        if (reset) {
            LoginManager.getInstance().logOut();
        }
        updateGoogleButtonText();
        updateCreateAccountText();
        updateLineButtonText();
    }

    /**
     * The Google button reads "Sign out" while a Google login is kept: its click has cleared the
     * login (enterGuestMode), and this also signs the account out of Google sign-in, so the next
     * sign-in offers the account choice again.
     */
    public final void loginWithSignedGoogleAccount() {
        googleSignInClient.signOut();
        Prefs.getPrefs().setGoogleSigned(false);
        updateGoogleButtonText();
    }

    /**
     * As loginWithSignedGoogleAccount for LINE: the app keeps no LINE session of its own (each
     * sign-in goes through LINE's login screen), so dropping the LINE flag signs it out.
     */
    public final void loginWithSignedLineAccount() {
        Prefs.getPrefs().setLineSigned(false);
        updateLineButtonText();
    }

    public final void updateGoogleButtonText() {
        btnLoginGoogle.setText(!Prefs.getPrefs().isGoogleSigned() ? R.string.sign_in_google : R.string.menu_sign_out);
    }

    public final void updateLineButtonText() {
        btnLoginLine.setText(!Prefs.getPrefs().isLineSigned() ? R.string.sign_in_line : R.string.menu_sign_out);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        View view = li.inflate(R.layout.fragment_sign_in, container, false);
        // This fills every @BindView field; hideLoading and the label updaters use those fields,
        // so the view must be created first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void showRedeemSent() {
        // A sent redeem only triggers the fragment's resume handling.
        onFragmentResume();
    }
}
