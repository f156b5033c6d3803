/*
 * View contract for RedeemPresenter with a single setupViews step.
 */
package app.feature.redeem.view;

import app.base.BaseView;
import app.feature.redeem.presenter.RedeemPresenter;

public interface RedeemView extends BaseView<RedeemPresenter> {
    void setupViews();
}
