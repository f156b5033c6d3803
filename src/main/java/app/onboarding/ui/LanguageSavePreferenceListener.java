/*
 * Dialog button listener that saves the chosen language code under the locale key in the default
 * shared preferences. It then sets the content update time to 0 and asks the splash presenter to
 * change to that language.
 */
package app.onboarding.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evvitra.guide.ui.onboarding.views.SplashActivity;

import app.login.LanguagePresenter;

public final class LanguageSavePreferenceListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final String languageCode;

    public void onClick(DialogInterface dialog, int which) {
        SplashActivity splashActivity = this.activity;
        String selectedLanguage = this.languageCode;

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(splashActivity).edit();
        editor.putString("Locale.Helper.Selected.Language", selectedLanguage);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process already see the new language.
        editor.apply();

        splashActivity.prefs.getContent().setUpdateTime(0);

        ((LanguagePresenter) splashActivity.presenter).changeLanguage(selectedLanguage);
    }

    public LanguageSavePreferenceListener(SplashActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }
}
