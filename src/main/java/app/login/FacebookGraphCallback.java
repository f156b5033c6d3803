package app.login;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

/**
 * Facebook graph request callback that keeps the presenter and the token it was started with.
 */
public final class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginPresenter presenter;
    public final AccessToken accessToken;

    public FacebookGraphCallback(LoginPresenter presenter, AccessToken accessToken) {
        super();
        this.presenter = presenter;
        this.accessToken = accessToken;
    }
}
