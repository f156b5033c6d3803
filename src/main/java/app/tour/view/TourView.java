package app.tour.view;

import app.base.BaseView;
import app.tour.presenter.TourPresenter;

/**
 * View driven by TourPresenter, which only needs to be told to hide its loading state.
 */
public interface TourView extends BaseView<TourPresenter> {

    void hideTourLoading();

}
