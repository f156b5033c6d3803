package app.welvenix.view;

import app.base.BaseView;
import app.welvenix.presenter.OtherIslandsPresenter;

/**
 * The interface Other Islands View
 */
public interface OtherIslandsView extends BaseView<OtherIslandsPresenter> {

    /**
     * Show Other Islands list
     */
    void showOtherIslands();

    /**
     * Hide loading
     */
    void hideLoading();
}
