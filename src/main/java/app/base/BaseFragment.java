package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that binds the presenter between view creation and view destruction.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

	public P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = (P) createPresenter();
	}

	/**
	 * Declared here, not through MvpView, so fragments that extend this class raw can still
	 * implement a parameterized view contract.
	 */
	public abstract Object createPresenter();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A null presenter from createPresenter is allowed.
		if (presenter != null) {
			presenter.view = (MvpView) this;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (presenter != null) {
			// After this, isViewAttached returns false, so async callbacks return early.
			presenter.view = null;
		}
	}

	public boolean isActive3() {
		return getActivity() != null && isAdded();
	}
}
