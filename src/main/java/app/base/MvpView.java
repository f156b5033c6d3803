package app.base;

/**
 * Contract for a screen that owns one presenter.
 */
public interface MvpView<P> {
	boolean isActive3();

	/**
	 * Called once in onCreate; the base classes bind the result to this view. Screens return it as
	 * Object, so it is not typed P.
	 */
	Object createPresenter();
}
