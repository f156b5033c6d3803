/*
 * Dialog button handler that calls the host's loadTourData again with the pending tour data and
 * option, passing true.
 */
package app.tour.base;

import android.content.DialogInterface;

public final class ReloadTourDataListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public ReloadTourDataListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) { host.loadTourData(host.pendingTourData, host.pendingTourDataOption, true);
    }
}
