package core.common.app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Yes/cancel alert configured through its public fields; the listener runs only on the positive button.
 */
public class ConfirmationDialog extends DialogFragment {
    public String title;
    public String message;
    public int positiveButton;
    public int negativeButton;
    public DialogInterface.OnClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the fields and the listener are gone: the dialog is closed
        // instead of being built from them.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, listener);
        // A resource id of 0 means no negative button; the negative button only closes the dialog.
        if (negativeButton != 0) {
            builder.setNegativeButton(negativeButton, null);
        }
        return builder.create();
    }

    public void show(FragmentActivity activity) {
        // A null or finishing activity means nothing is shown.
        if (activity != null && !activity.isFinishing()) {
            show(activity.getSupportFragmentManager(), ConfirmationDialog.class.getName());
        }
    }
}
