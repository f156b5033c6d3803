/*
 * Dialog button handler that calls the host's retryTour and ignores the dialog and button
 * arguments it receives.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class RetryTourOnErrorListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public RetryTourOnErrorListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.retryTour(); }
}
