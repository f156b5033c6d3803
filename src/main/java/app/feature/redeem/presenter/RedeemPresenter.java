/*
 * Presenter for RedeemView that adds nothing beyond BasePresenter.
 */
package app.feature.redeem.presenter;

import app.base.BasePresenter;
import app.feature.redeem.view.RedeemView;

public final class RedeemPresenter extends BasePresenter<RedeemView> {
}
