package app.onboarding.ui;

import app.base.BaseView;
import app.login.LanguagePresenter;

/**
 * Splash screen operations the language presenter drives.
 */
public interface SplashView extends BaseView<LanguagePresenter> {
    void navigateToHome();

    void hideLoading();

    void showLanguageDialog(String languageCode);

    void setLanguage(String languageCode);

    void showMessage(String message);

    void showUpdateDialog(String message);

    /**
     * Returns the current language code, which is compared case-insensitively against deep-link
     * codes.
     */
    String getLanguage();
}
