/*
 * View contract for EmptyPresenter; it adds only showProgress to the MvpView methods.
 */
package app.auth.view;

import app.auth.presenter.EmptyPresenter;
import app.base.MvpView;

public interface EmptyView extends MvpView<EmptyPresenter> {
	void showProgress();
}
