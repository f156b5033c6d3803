package app.main;

import android.text.TextUtils;

import com.evvitra.guide.app.App;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.tour.redeem.TourRedeemPresenter;

/**
 * Acts on a pending deep link once the main screen is ready; the three link kinds are checked in
 * this order.
 */
public final class BranchLinkRunnable implements Runnable {
    public final MainActivity activity;

    public BranchLinkRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.presenter.isBmOrMarketerLink()) {
            activity.showLoadingDialog();
            activity.presenter.validateRedeemCode(activity.prefs.getBranchTrackID());
        } else if (activity.presenter.isTourLinkPending() && (App.getAppContent() != null)) {
            activity.presenter.checkBranchTourLink();
        } else {
            TourRedeemPresenter presenter = activity.presenter;
            if (!TextUtils.isEmpty(presenter.prefs.getBranchTrackID())
                    && "app_link".equalsIgnoreCase(presenter.prefs.getBranchLinkType())
                    && activity.prefs.isLogged()) {
                activity.presenter.redeemBranchTour();
            }
        }
    }
}
