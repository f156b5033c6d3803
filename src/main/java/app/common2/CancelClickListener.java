/*
 * Dialog button handler that forwards the click to a PowerSaveHelper.PowerSaveCallback's onCancel;
 * it never dismisses the dialog itself.
 */
package app.common2;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final PowerSaveHelper.PowerSaveCallback callback;

    public CancelClickListener(PowerSaveHelper.PowerSaveCallback powerSaveCallback) {
        this.callback = powerSaveCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PowerSaveHelper.PowerSaveCallback powerSaveCallback = this.callback;
        // PowerSaveHelper builds this listener with null, so there the click runs no callback.
        if (powerSaveCallback != null) {
            powerSaveCallback.onCancel();
        }
    }
}
