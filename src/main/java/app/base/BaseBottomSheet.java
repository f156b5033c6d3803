package app.base;

import android.os.Bundle;

/**
 * Bottom sheet base that creates its presenter in onCreate and binds it only while the view
 * exists.
 */
public abstract class BaseBottomSheet<P extends BasePresenter> extends d.j.b.d.i.e implements MvpView<P> {

	public P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes createPresenter returned a non-null presenter; there is no null guard here,
		// unlike the other bases.
		presenter.view = this;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching makes isViewAttached false, so late callbacks are ignored.
		presenter.view = null;
	}

	@Override
	public boolean isActive3() {
		return getActivity() != null && isAdded();
	}

}
