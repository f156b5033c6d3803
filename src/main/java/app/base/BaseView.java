package app.base;

/**
 * Contract of a screen's view whose presenter is of type P; it adds nothing to MvpView.
 */
public interface BaseView<P> extends MvpView<P> {
}
