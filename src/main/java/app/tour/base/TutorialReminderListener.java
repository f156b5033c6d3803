/*
 * Dialog button handler that opens a second dialog reminding the user about the tutorial. Both of
 * its buttons start the tour with the same intent. The negative one goes through
 * TourReminderDismissListener, which first turns the reminder off for this tour and records the
 * open time.
 */
package app.tour.base;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evvitra.guide.maui.R;

public final class TutorialReminderListener implements DialogInterface.OnClickListener {
    public final TourActivity host;
    public final Intent intent;

    public TutorialReminderListener(TourActivity host, Intent intent) { this.host = host; this.intent = intent; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // The host activity is the dialog's context, so the reminder is shown over the tour
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setTitle(R.string.dialog_show_tutorial_reminder_title);
        builder.setMessage(R.string.dialog_show_tutorial_reminder_message);
        builder.setPositiveButton(R.string.dialog_show_tutorial_reminder_positive_button, new OpenIntentListener(host, intent));
        builder.setNegativeButton(R.string.dialog_show_tutorial_reminder_negative_button, new TourReminderDismissListener(host, intent));
        builder.show();
    }
}
