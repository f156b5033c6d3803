/*
 * View contract for the tour location screen; its only operation is refresh.
 */
package app.tour.location.view;

import app.base.MvpView;
import app.tour.location.presenter.TourLocationPresenter;

public interface TourLocationView extends MvpView<TourLocationPresenter> {
    void refresh();
}
