package app.ui.dialog;

import android.content.DialogInterface;

import com.evvitra.guide.dialogs.NavigationHelpDialog;

/**
 * Behaves the same as ShowDialogClickListener: any button calls show() on the dialog's Dialog.
 */
public final class ReshowDialogClickListener implements DialogInterface.OnClickListener {
    public final NavigationHelpDialog dialog;

    public ReshowDialogClickListener(NavigationHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.getDialog().show();
    }
}
