/*
 * Contract a login screen implements for LoginPresenter. It shows each stage of redeeming a tour
 * code: loading, progress, sent, success, empty, error, closed and retry. It also shows the user
 * profile and supplies the entered redeem code.
 */
package app.onboarding.ui;

import com.evvitra.guide.model.User;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemDialog;
import com.evvitra.guide.ui.tour.tourredeem.views.TourRedeemSuccessDialog;

import app.base.BaseView;
import app.login.LoginPresenter;

public interface TourRedeemView extends BaseView<LoginPresenter> {
    void onRedeemRetry();

    void showRedeemSuccess(TourRedeemSuccessDialog dialog);

    void showRedeemDialog(TourRedeemDialog dialog);

    void showRedeemClosed();

    void hideLoading();

    void showRedeemError(Throwable throwable);

    void showRedeemEmpty();

    void showRedeemProgress(int progress);

    void showRedeemLoading();

    void showUserProfile(User user);

    void showRedeemSent();

    String getRedeemCode();
}
