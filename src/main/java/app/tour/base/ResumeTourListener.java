/*
 * Dialog button handler that calls the host's retryTour, ignoring which dialog or button fired it.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class ResumeTourListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public ResumeTourListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.retryTour(); }
}
