package app.loader.view;

import app.base.BaseView;
import app.loader.presenter.DirectionPresenter;

/**
 * Contract for a view whose direction list can be redrawn on request.
 */
public interface DirectionView extends BaseView<DirectionPresenter> {

    void refreshDirections();
}
