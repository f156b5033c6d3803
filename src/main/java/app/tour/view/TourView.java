package app.tour.view;

import app.base.BaseView;
import app.tour.presenter.TourPresenter;

/**
 * View driven by TourPresenter, which only needs to be told to set up its views.
 */
public interface TourView extends BaseView<TourPresenter> {

    void setupViews();

}
