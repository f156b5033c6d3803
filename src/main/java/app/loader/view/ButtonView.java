package app.loader.view;

import app.base.BaseView;
import app.loader.presenter.ButtonPresenter;

/**
 * Contract for a view whose buttons can be redrawn on request.
 */
public interface ButtonView extends BaseView<ButtonPresenter> {

    void refreshButtons();
}
