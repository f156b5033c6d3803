package app.onboarding.ui;

import com.evvitra.guide.ui.onboarding.views.WelcomeFragment;

/**
 * Keeps a reference to the welcome fragment for this observer.
 */
public class WelcomeFragmentObserver implements d.h.h<d.h.A.m> {
    public final WelcomeFragment fragment;

    public WelcomeFragmentObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
