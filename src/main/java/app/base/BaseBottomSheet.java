package app.base;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet base that creates its presenter in onCreate and binds it only while the view
 * exists.
 */
public abstract class BaseBottomSheet<P extends BasePresenter> extends BottomSheetDialogFragment {

	public P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = (P) createPresenter();
	}

	/**
	 * Declared here, not through MvpView, so sheets that extend this class raw can still
	 * implement a parameterized view contract.
	 */
	public abstract Object createPresenter();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes createPresenter returned a non-null presenter; there is no null guard here,
		// unlike the other bases.
		presenter.view = (MvpView) this;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching makes isViewAttached false, so late callbacks are ignored.
		presenter.view = null;
	}

	public boolean isActive3() {
		return getActivity() != null && isAdded();
	}

}
