/*
 * Presenter bound to a TourView, adding nothing to BasePresenter.
 */
package app.tour.presenter;

import app.base.BasePresenter;
import app.tour.view.TourView;

public class TourPresenter extends BasePresenter<TourView> {
}
