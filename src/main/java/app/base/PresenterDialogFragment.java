/*
 * Base dialog screen whose dialog asks for a window without a title bar, and whose getPresenter
 * casts the inherited presenter field to the subclass's type P.
 */
package app.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import java.util.Objects;

/**
 * Diálogo con presenter que oculta el título de la ventana.
 */
public abstract class PresenterDialogFragment<P extends BasePresenter> extends BaseActivity {

    public P getPresenter() {
        return (P) presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requireNonNull throws at once if the dialog has no window, and the feature is requested
        // before the dialog is returned to be shown.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public Object createPresenter() {
        return getPresenter();
    }

}
