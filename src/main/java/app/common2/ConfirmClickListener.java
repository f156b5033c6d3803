/*
 * Same flow as ConfirmActionListener: cancel the dialog, then, for non-null SplashArgs, pass its
 * languageCode to the LanguagePresenter found through handler.outer.presenter.
 */
package app.common2;

import android.content.DialogInterface;

import app.onboarding.ui.SplashArgs;
import app.login.LanguagePresenter;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Flag callback;

    public ConfirmClickListener(Flag actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Flag actionCallback = this.callback;
        dialogInterface.cancel();
        if (actionCallback != null) {
            // Any Flag that is not SplashArgs fails this cast with ClassCastException.
            SplashArgs args = (SplashArgs) actionCallback;
            ((LanguagePresenter) args.handler.outer.presenter).applyLanguage(args.languageCode);
        }
    }
}
