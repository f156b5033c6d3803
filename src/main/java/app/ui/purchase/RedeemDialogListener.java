/*
 * Bridges the tour redeem dialog back to the purchase view: when the user confirms, it first
 * closes the dialog and then reports onRedeemDone to the view.
 */
package app.ui.purchase;

import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;

public final class RedeemDialogListener implements TourRedeemDialog.RedeemListener {
    public final PurchasePresenter.PurchaseView callback;

    public RedeemDialogListener(PurchasePresenter.PurchaseView view) {
        this.callback = view;
    }

    @Override
    public void onRedeemClicked(TourRedeemDialog dialog) {
        dialog.dismiss();
        callback.onRedeemDone();
    }
}
