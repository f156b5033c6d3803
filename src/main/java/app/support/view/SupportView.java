/*
 * Operations the support screen offers its RedeemModel presenter: wiring clicks, header image,
 * progress, invalid-code retry and opening the main screen.
 */
package app.support.view;

import app.base.BaseView;
import app.feature.redeem.callback.RedeemModel;

public interface SupportView extends BaseView<RedeemModel> {

    void setupClickListeners();

    void openMainScreen();

    void showHeroImage(String image);

    void setProgressVisible(boolean visible);

    void showInvalidRedeemCode();
}
