/*
 * Acts on the Branch link stored in Prefs through the main activity's presenter, which must be a
 * TourRedeemPresenter. BM or marketer links are validated, tour links are checked once app content
 * exists, and app links are redeemed for logged-in users.
 */
package app.main;

import android.text.TextUtils;

import com.evvitra.guide.app.App;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.tour.redeem.TourRedeemPresenter;

public final class BranchLinkRunnable implements Runnable {
    public final MainActivity activity;

    public BranchLinkRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        TourRedeemPresenter presenter = (TourRedeemPresenter) activity.presenter;
        if (presenter.isBmOrMarketerLink()) {
            activity.showLoadingDialog();
            presenter.validateRedeemCode(activity.prefs.getBranchTrackID());
        } else if (presenter.isTourLinkPending() && (App.getAppContent() != null)) {
            presenter.checkBranchTourLink();
        } else {
            if (!TextUtils.isEmpty(presenter.prefs.getBranchTrackID())
                    && "app_link".equalsIgnoreCase(presenter.prefs.getBranchLinkType())
                    && activity.prefs.isLogged()) {
                presenter.redeemBranchTour();
            }
        }
    }
}
