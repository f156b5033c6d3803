/*
 * Presenter for the tour tutorial view, with no behavior beyond its base class.
 */
package app.tour.startpoints.presenter;

import app.base.BasePresenter;
import app.tour.startpoints.view.TourTutorialView;

public class TourTutorialPresenter extends BasePresenter<TourTutorialView> {

}
