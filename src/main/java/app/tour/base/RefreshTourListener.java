/*
 * Dialog button handler that calls the host's loadTour again with the pending tour and option,
 * passing true.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class RefreshTourListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public RefreshTourListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.loadTour(host.pendingTour, host.pendingTourOption, true);
    }
}
