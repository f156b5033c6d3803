/*
 * Dialog button handler that cancels the dialog, then reads a non-null callback as SplashArgs and
 * applies its language code through the LanguagePresenter reached via the args' handler.
 */
package app.common2;

import android.content.DialogInterface;

import app.onboarding.ui.SplashArgs;
import app.login.LanguagePresenter;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final Flag callback;

    public ConfirmActionListener(Flag actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Flag actionCallback = this.callback;
        // The dialog is closed before the language change starts, so it is already gone when the
        // presenter acts.
        dialogInterface.cancel();
        if (actionCallback != null) {
            SplashArgs args = (SplashArgs) actionCallback;
            ((LanguagePresenter) args.handler.outer.presenter).applyLanguage(args.languageCode);
        }
    }
}
