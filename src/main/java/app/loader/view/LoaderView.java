/*
 * Lets a loader presenter ask its view to start the loading animation.
 */
package app.loader.view;

import app.base.BaseView;
import app.loader.presenter.LoaderPresenter;

public interface LoaderView extends BaseView<LoaderPresenter> {

    void loadLoaderAnimation();
}
