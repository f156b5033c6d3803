package app.onboarding.ui;

import com.evvitra.guide.ui.onboarding.views.SplashActivity;

import app.common2.Marker2;

/**
 * Pairs the splash activity with a language code so both travel as one value.
 */
public final class SplashLanguageTask implements Marker2 {
    public final SplashActivity activity;
    public final String languageCode;

    public SplashLanguageTask(SplashActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }
}
