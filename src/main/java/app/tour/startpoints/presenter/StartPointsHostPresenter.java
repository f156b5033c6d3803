/*
 * Presenter for the start-points host view, adding nothing beyond its base class.
 */
package app.tour.startpoints.presenter;

import app.base.BasePresenter;
import app.tour.startpoints.view.StartPointsHostView;

public class StartPointsHostPresenter extends BasePresenter<StartPointsHostView> {
}
