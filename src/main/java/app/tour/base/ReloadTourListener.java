/*
 * Dialog button handler that retries loading by passing the host's pending tour and option to
 * loadTour with true.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class ReloadTourListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public ReloadTourListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.loadTour(host.pendingTour, host.pendingTourOption, true);
    }
}
