package app.base;

import android.os.Bundle;

/**
 * Activity base with the same presenter lifecycle as the fragment bases.
 */
public abstract class BaseActivity<P extends BasePresenter> extends u.l.c.k implements MvpView<P> {

	public P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// createPresenter may return null, so binding is skipped.
		if (presenter != null) {
			presenter.view = this;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the view stops callbacks from touching a destroyed UI.
		if (presenter != null) {
			presenter.view = null;
		}
	}

	@Override
	public boolean isActive3() {
		return getActivity() != null && isAdded();
	}
}
