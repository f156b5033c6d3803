/*
 * Dialog button handler that calls the host's skipTour, ignoring which dialog or button invoked
 * it.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class SkipTourListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public SkipTourListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.skipTour(); }
}
