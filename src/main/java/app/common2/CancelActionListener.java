/*
 * Dialog button handler that cancels the dialog and, when a callback was supplied, uses it as a
 * SplashLanguageTask to open the active tour on that task's activity.
 */
package app.common2;

import android.content.DialogInterface;

import app.onboarding.ui.SplashLanguageTask;

public final class CancelActionListener implements DialogInterface.OnClickListener {
    public final Marker2 callback;

    public CancelActionListener(Marker2 actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Marker2 actionCallback = this.callback;
        dialogInterface.cancel();
        if (actionCallback != null) {
            // Only a SplashLanguageTask gets past this cast; any other Marker2 implementation ends
            // in ClassCastException.
            SplashLanguageTask splashLanguageTask = (SplashLanguageTask) actionCallback;
            splashLanguageTask.activity.openActiveTour();
        }
    }
}
