package app.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment base (named BaseActivity) with the same presenter lifecycle as the fragment bases.
 */
public abstract class BaseActivity<P extends BasePresenter> extends DialogFragment {

	public P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = (P) createPresenter();
	}

	/**
	 * Declared here, not through MvpView, so dialogs that extend this class raw can still
	 * implement a parameterized view contract.
	 */
	public abstract Object createPresenter();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// createPresenter may return null, so binding is skipped.
		if (presenter != null) {
			presenter.view = (MvpView) this;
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

	public boolean isActive3() {
		return getActivity() != null && isAdded();
	}
}
