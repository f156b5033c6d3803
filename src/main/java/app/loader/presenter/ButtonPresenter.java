/*
 * Presenter for ButtonView that adds nothing to BasePresenter.
 */
package app.loader.presenter;

import app.base.BasePresenter;
import app.loader.view.ButtonView;

public class ButtonPresenter extends BasePresenter<ButtonView> {
}
