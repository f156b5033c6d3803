/*
 * Confirm button of the message opened from navigation help option three: dismisses the message
 * and then the whole help dialog fragment.
 */
package app.shared.common.dialogs;

import android.content.DialogInterface;

import com.evvitra.guide.dialogs.NavigationHelpDialog;

/**
 * Confirm button of navigation help option three: closes the message and the hidden help dialog.
 */
public final class OptionThreeConfirmAction implements DialogInterface.OnClickListener {
    public final NavigationHelpDialog helpDialog;

    public OptionThreeConfirmAction(NavigationHelpDialog helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // isAdded skips a fragment already removed; state-loss dismissal lets this still run after
        // the host has saved its state.
        if (helpDialog.isAdded()) {
            helpDialog.dismissAllowingStateLoss();
        }
    }
}
