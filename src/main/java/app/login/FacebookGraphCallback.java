package app.login;

import android.text.TextUtils;

import com.evvitra.guide.model.User;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import org.json.JSONObject;

/**
 * Receives the Facebook profile asked for after a Facebook login and signs the user up with it;
 * the token it was started with goes to the server as the id token.
 */
public final class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginPresenter presenter;
    public final AccessToken accessToken;

    public FacebookGraphCallback(LoginPresenter presenter, AccessToken accessToken) {
        super();
        this.presenter = presenter;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (object == null || response.getError() != null) {
            presenter.view.showRedeemError(response.getError() != null ? response.getError().getException() : new IllegalStateException("No Facebook profile"));
            return;
        }
        String email = object.optString("email");
        // Without an e-mail the account can't be matched, so the Facebook login is dropped and
        // the user is told to sign in with e-mail.
        if (TextUtils.isEmpty(email)) {
            LoginManager.getInstance().logOut();
            presenter.view.showRedeemLoading();
            return;
        }
        User user = new User();
        user.setLoginType("facebook");
        user.setDeviceType("android");
        user.setDeviceId(presenter.loginSource);
        user.setEmail(email);
        user.setFirstName(object.optString("first_name"));
        user.setLastName(object.optString("last_name"));
        user.setIdToken(accessToken.getToken());
        user.setAppId(presenter.requestCode);
        user.setLang_code(presenter.view.getRedeemCode());
        presenter.signUp(user);
    }
}
