package app.base;

import android.os.Bundle;

/**
 * Base activity that creates its presenter and binds it to this view.
 */
public abstract class BaseActivity3<P extends BasePresenter> extends u.b.c.j implements BaseView<P> {

    /**
     * Null when createPresenter returns null; callers must check it.
     */
    public P presenter;

    public boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate and bound to this view.
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.view = this;
        }
    }

    @Override
    public void onDestroy() {
        // Set before unbinding so isActive3 is already false during teardown.
        this.destroyed = true;
        if (presenter != null) {
            // Unbinds the view so the presenter holds no reference to a dead activity.
            presenter.view = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isActive3() {
        return !isFinishing() && !destroyed;
    }

}
