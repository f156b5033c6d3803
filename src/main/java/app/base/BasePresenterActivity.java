/*
 * Empty subclass of BaseActivity2; it inherits all of that class's behaviour unchanged.
 */
package app.base;

public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity2<P> {

}
