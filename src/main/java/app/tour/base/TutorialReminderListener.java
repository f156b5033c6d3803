package app.tour.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.evvitra.guide.maui.R;

/**
 * Button handler that, instead of opening the tour at once, first asks whether to show the
 * tutorial reminder.
 */
public final class TutorialReminderListener implements DialogInterface.OnClickListener {
    public final TourActivity host;
    public final Intent intent;

    public TutorialReminderListener(TourActivity host, Intent intent) { this.host = host; this.intent = intent; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        u.b.c.g.a builder = new u.b.c.g.a(host);
        builder.e(R.string.dialog_show_tutorial_reminder_title);
        builder.b(R.string.dialog_show_tutorial_reminder_message);
        builder.d(R.string.dialog_show_tutorial_reminder_positive_button, new OpenIntentListener(host, intent));
        // Declining turns the reminder off for this tour but still starts it, so both buttons lead
        // into the tour.
        builder.c(R.string.dialog_show_tutorial_reminder_negative_button, new TourReminderDismissListener(host, intent));
        builder.f();
    }
}
