/*
 * Confirm-button handler of the language dialog. It saves the chosen code in lowercase and sets
 * the content update time to zero. It then restarts the main screen, finishes the current
 * activity, stops location tracking, and dismisses the dialog if it is still showing.
 */
package app.ui.changelanguage.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.evvitra.guide.app.App;
import com.evvitra.guide.net.responses.Language;
import com.evvitra.guide.ui.changelanguage.views.ChangeLanguageDialog;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.util.AppUtils;

public final class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final ChangeLanguageDialog dialog;
    public final Language language;

    public LanguageConfirmListener(ChangeLanguageDialog dialog, Language language) {
        this.dialog = dialog;
        this.language = language;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ChangeLanguageDialog languageDialog = this.dialog;
        Language selectedLanguage = this.language;
        // The code is saved before MainActivity.restartMain runs, so it is already stored when the
        // new screen starts.
        AppUtils.setLanguageCode(languageDialog.getActivity(), selectedLanguage.getCode().toLowerCase());
        // This is the same activity that received the code; it is handed to restartMain and then
        // finished.
        Activity activity = languageDialog.getActivity();
        App.getAppContent().setUpdateTime(0);
        MainActivity.restartMain(activity);
        activity.finish();

        App.instance.stopLocationTracking();

        // The language dialog is closed only if it exists and is still showing.
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
    }
}
