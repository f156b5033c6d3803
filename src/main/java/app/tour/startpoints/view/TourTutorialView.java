/*
 * View contract for the tour tutorial, adding one call that shows start points.
 */
package app.tour.startpoints.view;

import app.base.BaseView;
import app.tour.startpoints.presenter.TourTutorialPresenter;

public interface TourTutorialView extends BaseView<TourTutorialPresenter> {

    void showStartPoints();
}
