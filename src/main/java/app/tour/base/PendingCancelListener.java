/*
 * Dialog button handler that cancels a pending purchase. Unless the host is closing, it marks the
 * purchase as cancelled on the host and asks the billing manager, if one is set, to cancel.
 */
package app.tour.base;

import android.content.DialogInterface;

import app.common2.billing.BillingManager;

public final class PendingCancelListener implements DialogInterface.OnClickListener {
    public final TourActivity host;

    public PendingCancelListener(TourActivity host) { this.host = host; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        if (!host.isClosing()) {
            host.purchaseCancelled = true;
            BillingManager billingManager = host.billingManager;
            if (billingManager != null) {
                billingManager.cancel();
            }
        }
    }
}
