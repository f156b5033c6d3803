/*
 * Presenter with no members of its own; it only inherits the view field and attachment check from
 * BasePresenter.
 */
package app.auth.presenter;

import app.auth.view.EmptyView;
import app.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyView> {

}
