/*
 * Click handler for the tour purchase success dialog's button. It logs the click and dismisses the
 * dialog, and calls nothing else on the host.
 */
package app.tour.base;

import android.app.Dialog;
import android.view.View;

public final class TourPurchaseSuccessListener implements View.OnClickListener {
    public final TourActivity host;
    public final Dialog dialog;

    public TourPurchaseSuccessListener(TourActivity host, Dialog dialog) { this.host = host; this.dialog = dialog; }

    @Override public final void onClick(View v) {
        host.logger.log("Tour Purchase API call completed: Tour purchase success dialog CTA clicked");
        dialog.dismiss();
    }
}
