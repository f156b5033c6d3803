/*
 * Next button of the redeem success dialog shown by TourRedeemPresenter.onRedeemDone. After
 * dismissing, a logged-in user's Branch track id is redeemed through the PurchasePresenter with a
 * RedeemTourCallback; otherwise the redeem flag is set and the view shows that login is required.
 */
package app.tour.redeem;

import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import app.ui.purchase.PurchasePresenter;
import app.ui.purchase.RedeemTourCallback;

import java.util.Objects;

public final class RedeemSuccessListener implements TourRedeemSuccessDialog.OnNextListener {
    public final TourRedeemPresenter presenter;

    @Override
    public final void onNextClicked(TourRedeemSuccessDialog dialog) {
        TourRedeemPresenter presenter = this.presenter;
        Objects.requireNonNull(presenter);
        dialog.dismiss();
        if (presenter.prefs.isLogged()) {
            PurchasePresenter repository = presenter.redeemRepository;
            String branchTrackID = presenter.prefs.getBranchTrackID();
            repository.apiService.redeemTour(branchTrackID).enqueue(new RedeemTourCallback(repository, presenter));
        } else {
            presenter.prefs.setRedeemClicked(true);
            presenter.view.showLoginRequired();
        }
    }

    public RedeemSuccessListener(TourRedeemPresenter presenter) {
        this.presenter = presenter;
    }
}
