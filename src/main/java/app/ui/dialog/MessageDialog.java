/*
 * Builds an AlertDialog from public fields the caller fills in before showing: the title, a
 * positive button and an optional negative one with their listeners, and a message. messageResId
 * wins over message, and a zero negativeButtonResId leaves the negative button out. setTitle
 * resolves a string resource through App.instance and returns this for chaining.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;

public class MessageDialog extends BaseDialogFragment {
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;


    public MessageDialog setTitle(int title) {
        this.title = App.instance.getResources().getString(title);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setPositiveButton(positiveButtonResId, positiveListener);
        if (negativeButtonResId != 0) {
            alertDialogBuilder.setNegativeButton(negativeButtonResId, negativeListener);
        }
        if (messageResId != 0) {
            String msg = getString(messageResId);
            alertDialogBuilder.setMessage(msg);
        } else if (message != null) {
            alertDialogBuilder.setMessage(message);
        }
        // cancelable goes on the fragment, which controls cancelling its dialog;
        // cancelOnTouchOutside goes on the built dialog itself.
        setCancelable(cancelable);

        Dialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    public String title;
    public int positiveButtonResId = R.string.btnOk;
    public int negativeButtonResId = 0;
    public int messageResId = 0;
    public String message;
    public boolean cancelOnTouchOutside = true;
    public boolean cancelable = true;

}
