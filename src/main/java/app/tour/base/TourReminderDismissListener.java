/*
 * Dialog button handler that turns off the tutorial reminder for the host's current tour and
 * records the current time in milliseconds as that tour's last open time. It then starts the tour
 * with the stored intent.
 */
package app.tour.base;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;

public final class TourReminderDismissListener implements DialogInterface.OnClickListener {
    public final TourActivity host;
    public final Intent intent;

    public TourReminderDismissListener(TourActivity host, Intent intent) { this.host = host; this.intent = intent; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        host.prefs.setShowTourTutorialReminder(host.tourId, false);
        host.prefs.setLastTourOpenTime(host.tourId, new Date().getTime());
        host.startTour(intent);
    }
}
