package app.loader.view;

import app.base.BaseView;
import app.loader.presenter.ButtonPresenter;

/**
 * Contract for a view that fills itself in once its views are bound.
 */
public interface ButtonView extends BaseView<ButtonPresenter> {

    void onViewReady();
}
