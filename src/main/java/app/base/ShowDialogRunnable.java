/*
 * Runnable that builds a MessageDialog from a string resource and a positive-button listener. It
 * then hands the dialog to showOnReady with the activity's fragment manager and actionQueue.
 */
package app.base;

import android.content.DialogInterface;

import app.ui.dialog.MessageDialog;

public final class ShowDialogRunnable implements Runnable {
	public final BaseActivity2 activity;
	public final int messageRes;
	public final DialogInterface.OnClickListener listener;

	public ShowDialogRunnable(BaseActivity2 activity, int messageRes, DialogInterface.OnClickListener listener) {
		this.activity = activity;
		this.messageRes = messageRes;
		this.listener = listener;
	}

	@Override
	public final void run() {
		BaseActivity2 activity = this.activity;
		int i = this.messageRes;
		DialogInterface.OnClickListener onClickListener = this.listener;
		MessageDialog messageDialog = new MessageDialog();
		// The message string is resolved when run executes, not when the runnable is built, so the
		// activity must still be able to read resources at that time.
		messageDialog.message = activity.getString(i);
		messageDialog.positiveListener = onClickListener;
		messageDialog.showOnReady(activity.getSupportFragmentManager(), activity.actionQueue);
	}
}
