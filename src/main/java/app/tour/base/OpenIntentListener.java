/*
 * Dialog button handler that passes its stored intent straight to the host activity's startTour,
 * whichever button or dialog triggered it.
 */
package app.tour.base;

import android.content.DialogInterface;
import android.content.Intent;

public final class OpenIntentListener implements DialogInterface.OnClickListener {
    public final TourActivity host;
    public final Intent intent;

    public OpenIntentListener(TourActivity host, Intent intent) { this.host = host; this.intent = intent; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.startTour(intent);
    }
}
