package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that creates its presenter and binds it to this view.
 */
public abstract class BaseActivity3<P extends BasePresenter> extends AppCompatActivity {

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
            // Every screen with a presenter implements its view contract (a MvpView).
            presenter.view = (MvpView) this;
        }
    }

    /**
     * Declared here, not through MvpView, so screens that extend this class raw can still
     * implement a parameterized view contract.
     */
    public abstract Object createPresenter();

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

    public boolean isActive3() {
        return !isFinishing() && !destroyed;
    }

}
