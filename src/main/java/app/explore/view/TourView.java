/*
 * Contract for the tour screen, driven by TourPresenter.
 */
package app.explore.view;

import app.base.MvpView;
import app.explore.presenter.TourPresenter;

public interface TourView extends MvpView<TourPresenter> {

    void clearTour();
}
