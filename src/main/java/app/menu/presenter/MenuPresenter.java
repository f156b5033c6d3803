/*
 * Presenter for a RateAppView that adds nothing to BasePresenter.
 */
package app.menu.presenter;

import app.base.BasePresenter;
import app.rate.RateAppView;

public final class MenuPresenter extends BasePresenter<RateAppView> {

}
