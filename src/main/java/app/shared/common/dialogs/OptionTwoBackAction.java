/*
 * Back button of the message opened from navigation help option two: closes the message, then
 * brings back the help dialog's window, which stayed hidden while the message was up, as long as
 * the fragment is still added and has a dialog.
 */
package app.shared.common.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evvitra.guide.dialogs.NavigationHelpDialog;

/**
 * Back button of navigation help option two: closes the message and shows the hidden help dialog again.
 */
public final class OptionTwoBackAction implements DialogInterface.OnClickListener {
    public final NavigationHelpDialog helpDialog;

    public OptionTwoBackAction(NavigationHelpDialog helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Dialog dialog = helpDialog.getDialog();
        // The help dialog may have been torn down meanwhile; then there is nothing to show.
        if (dialog != null && helpDialog.isAdded()) {
            dialog.show();
        }
    }
}
