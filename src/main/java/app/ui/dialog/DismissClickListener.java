package app.ui.dialog;

import android.content.DialogInterface;

import com.evvitra.guide.dialogs.NavigationHelpDialog;

/**
 * Whichever button is pressed, this calls dismiss() on the given dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final NavigationHelpDialog dialog;

    public DismissClickListener(NavigationHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
