/*
 * Stateless listener for the confirm button of navigation help option two; it closes only the
 * message, and one shared instance serves every caller.
 */
package app.shared.common.dialogs;

import android.content.DialogInterface;

/**
 * Confirm button of navigation help option two: closes the message; the help dialog stays hidden.
 */
public final class OptionTwoConfirmAction implements DialogInterface.OnClickListener {
    public static final OptionTwoConfirmAction INSTANCE = new OptionTwoConfirmAction();

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
