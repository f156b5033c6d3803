/*
 * Posted by TourRedeemPresenter.validateRedeemCode with a 3000 ms delay; it sends the same
 * validateRedeem call as the undelayed path, through the presenter's PurchasePresenter, with the
 * reply going to the purchase package's RedeemValidateCallback.
 */
package app.tour.redeem;

import app.ui.purchase.PurchasePresenter;
import app.ui.purchase.RedeemValidateCallback;

public final class DelayedRedeemRunnable implements Runnable {
    public final TourRedeemPresenter presenter;
    public final String redeemCode;

    @Override
    public final void run() {
        TourRedeemPresenter presenter = this.presenter;
        String redeemCode = this.redeemCode;
        PurchasePresenter repository = presenter.redeemRepository;
        repository.apiService.validateRedeem(redeemCode).enqueue(new RedeemValidateCallback(repository, presenter));
    }

    public DelayedRedeemRunnable(TourRedeemPresenter presenter, String redeemCode) {
        this.presenter = presenter;
        this.redeemCode = redeemCode;
    }
}
