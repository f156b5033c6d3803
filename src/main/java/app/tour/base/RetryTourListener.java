/*
 * Dialog button handler that calls retryTour on the host activity, whatever dialog or button
 * invoked it.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class RetryTourListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public RetryTourListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.retryTour(); }
}
