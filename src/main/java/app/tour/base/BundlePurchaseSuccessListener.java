/*
 * Click handler for the bundle purchase success dialog's button. It logs the click, dismisses the
 * dialog, and only then passes the purchased bundle to the host's onBundlePurchased.
 */
package app.tour.base;

import android.app.Dialog;
import android.view.View;

import com.evvitra.guide.net.responses.BundleData;

public final class BundlePurchaseSuccessListener implements View.OnClickListener {
    public final TourActivity host;
    public final Dialog dialog;
    public final BundleData bundle;

    public BundlePurchaseSuccessListener(TourActivity host, Dialog dialog, BundleData bundle) {this.host = host; this.dialog = dialog; this.bundle = bundle; }

    @Override public final void onClick(View v) {
        host.logger.log("Bundle Purchase API call completed: Bundle purchase success dialog CTA clicked");
        dialog.dismiss();
        host.onBundlePurchased(bundle);
    }
}
