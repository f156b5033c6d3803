/*
 * Lets onActivityCreated fill in the rate dialog through the presenter's view.
 */
package app.rate;

import app.base.BaseView;
import app.menu.presenter.MenuPresenter;

public interface RateAppView extends BaseView<MenuPresenter> {
    void setupContent();
}
