package app.onboarding.ui;

import com.evvitra.guide.ui.onboarding.views.WelcomeFragment;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * Keeps a reference to the welcome fragment for this observer.
 */
public class WelcomeFragmentObserver implements FacebookCallback<LoginResult> {
    public final WelcomeFragment fragment;

    public WelcomeFragmentObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
