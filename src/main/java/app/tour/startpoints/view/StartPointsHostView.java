/*
 * View contract for the start-points host; onReady is its only added callback.
 */
package app.tour.startpoints.view;

import app.base.BaseView;
import app.tour.startpoints.presenter.StartPointsHostPresenter;

public interface StartPointsHostView extends BaseView<StartPointsHostPresenter> {

    void onReady();
}
