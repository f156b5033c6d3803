/*
 * Presenter for DirectionView that adds nothing to BasePresenter.
 */
package app.loader.presenter;

import app.base.BasePresenter;
import app.loader.view.DirectionView;

public class DirectionPresenter extends BasePresenter<DirectionView> {
}
