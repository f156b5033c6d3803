package app.loader.view;

import app.base.BaseView;
import app.loader.presenter.DirectionPresenter;

/**
 * Contract for a view that fills itself in once its views are bound.
 */
public interface DirectionView extends BaseView<DirectionPresenter> {

    void onViewReady();
}
