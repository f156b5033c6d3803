package app.onboarding.ui;

import com.evvitra.guide.ui.onboarding.views.SplashActivity;

import app.common2.Flag;

/**
 * Holds a splash callback together with the language code it should act on.
 */
public final class SplashArgs implements Flag {
    public final SplashActivity.Callback handler;
    public final String languageCode;

    public SplashArgs(SplashActivity.Callback handler, String languageCode) {
        this.handler = handler;
        this.languageCode = languageCode;
    }
}
