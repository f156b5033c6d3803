/*
 * Presenter for LoaderView that adds nothing to BasePresenter.
 */
package app.loader.presenter;

import app.base.BasePresenter;
import app.loader.view.LoaderView;

public final class LoaderPresenter extends BasePresenter<LoaderView> {
}
