package app.ui.dialog;

import android.content.DialogInterface;

import com.evvitra.guide.dialogs.NavigationHelpDialog;

/**
 * Whichever button is pressed, this calls show() on the given dialog's Dialog.
 */
public final class ShowDialogClickListener implements DialogInterface.OnClickListener {
    public final NavigationHelpDialog dialog;

    public ShowDialogClickListener(NavigationHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.getDialog().show();
    }
}
