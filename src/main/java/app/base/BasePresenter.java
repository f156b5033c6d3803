/*
 * Holds the bound view; isViewAttached is true only while view is set and still active.
 */
package app.base;

public abstract class BasePresenter<V extends MvpView> {

	public V view;

	public final boolean isViewAttached() {
		return view != null && view.isActive3();
	}
}
