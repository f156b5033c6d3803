/*
 * Dialog button listener that only calls the splash presenter's changeLanguage with its stored
 * code. Unlike the other two language listeners, it neither saves preferences nor calls
 * applyLanguage.
 */
package app.onboarding.ui;

import android.content.DialogInterface;

import com.evvitra.guide.ui.onboarding.views.SplashActivity;

import app.login.LanguagePresenter;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final String languageCode;

    public void onClick(DialogInterface dialog, int which) {
        SplashActivity splashActivity = this.activity;
        ((LanguagePresenter) splashActivity.presenter).changeLanguage(this.languageCode);
    }

    public LanguageSelectListener(SplashActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }
}
