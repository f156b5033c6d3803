/*
 * Signs a User up with the server and, on success, stores the session in Prefs and shows the
 * returned profile. signUp tells the view it is closing before the request, and on an attached
 * reply saves the user, token and login flags; onRedeemRetry is called after every attached reply
 * or failure. needsAccountLink reads the Google and LINE flags that signUp writes, plus the
 * current Facebook token. FacebookGraphCallback fills its User from loginSource and requestCode
 * before calling signUp.
 */
package app.login;

import com.facebook.AccessToken;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.model.User;
import com.evvitra.guide.net.responses.LoginResponse;

import app.base.BasePresenter;
import app.common2.FcmTokenSender;
import app.onboarding.ui.TourRedeemView;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<TourRedeemView> {
    public final ApiService apiService;
    /**
     * Sent as the User's device id by FacebookGraphCallback; requestCode likewise becomes its app
     * id.
     */
    public final String loginSource;
    public final Prefs prefs;
    public final int requestCode;

    public final void signUp(User user) {
        // Runs on every signUp, before the request is enqueued.
        this.view.showRedeemClosed();
        this.apiService.signUp(user).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A reply that comes after the view detached is dropped without touching Prefs.
                if (LoginPresenter.this.isViewAttached()) {
                    // A non-2xx code or an empty body goes to showRedeemProgress with the HTTP
                    // code, e.g. 401.
                    if (response.isSuccessful() && response.body() != null) {
                        LoginResponse body = response.body();
                        String accessToken = body.accessToken;
                        User user = body.user;
                        LoginPresenter.this.prefs.setUser(user);
                        LoginPresenter.this.prefs.setSignUpLater(false);
                        LoginPresenter.this.prefs.setLoginToken(accessToken);
                        LoginPresenter.this.prefs.setUserIsInGuest(false);
                        // Only Facebook and Google logins upload the FCM token and tag analytics
                        // and crash reports with the user's id and e-mail.
                        if (user.getLoginType().equals("facebook") || user.getLoginType().equals("google")) {
                            new FcmTokenSender().uploadToken(LoginPresenter.this.apiService);
                            AppUtils.setAnalyticsUser(user.getId(), user.getEmail());
                            AppUtils.setCrashUser(user.getId(), user.getEmail());
                        }
                        // The Google and LINE flags never both end up true; any other login type,
                        // such as "facebook", clears both.
                        if (user.getLoginType().equals("google")) {
                            LoginPresenter.this.prefs.setGoogleSigned(true);
                            LoginPresenter.this.prefs.setLineSigned(false);
                        } else if (user.getLoginType().equals("line")) {
                            LoginPresenter.this.prefs.setLineSigned(true);
                            LoginPresenter.this.prefs.setGoogleSigned(false);
                        } else {
                            LoginPresenter.this.prefs.setGoogleSigned(false);
                            LoginPresenter.this.prefs.setLineSigned(false);
                        }
                        LoginPresenter.this.view.showUserProfile(user);
                    } else {
                        LoginPresenter.this.view.showRedeemProgress(response.code());
                    }
                    // On failure the same call comes before showRedeemError instead.
                    LoginPresenter.this.view.onRedeemRetry();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (LoginPresenter.this.isViewAttached()) {
                    LoginPresenter.this.view.onRedeemRetry();
                    LoginPresenter.this.view.showRedeemError(t);
                }
            }
        });
    }

    /**
     * True for a logged-in user with neither flag set and no Facebook token; any one of the three
     * sign-ins makes it false.
     */
    public boolean needsAccountLink() {
        return this.prefs.isLogged() && !this.prefs.isGoogleSigned() && !this.prefs.isLineSigned() && AccessToken.getCurrentAccessToken() == null;
    }

    public LoginPresenter(Prefs prefs, String loginSource, int requestCode, ApiService apiService) {
        this.prefs = prefs;
        this.loginSource = loginSource;
        this.requestCode = requestCode;
        this.apiService = apiService;
    }
}
