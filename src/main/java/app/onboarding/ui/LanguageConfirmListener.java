/*
 * Dialog button listener that hands its stored language code to the splash presenter's
 * applyLanguage when clicked.
 */
package app.onboarding.ui;

import android.content.DialogInterface;

import com.evvitra.guide.ui.onboarding.views.SplashActivity;

import app.login.LanguagePresenter;

public final class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final String languageCode;

    public void onClick(DialogInterface dialog, int which) {
        // The activity's presenter is cast to LanguagePresenter, so a presenter of any other type
        // throws ClassCastException here.
        SplashActivity splashActivity = this.activity;
        ((LanguagePresenter) splashActivity.presenter).applyLanguage(this.languageCode);
    }

    public LanguageConfirmListener(SplashActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }
}
