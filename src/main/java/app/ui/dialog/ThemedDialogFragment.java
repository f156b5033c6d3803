/*
 * Replaces the default dialog with a plain Dialog in DialogTheme, without a title bar and not
 * closed by touches outside it, for presenter-backed dialog fragments.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.evvitra.guide.maui.R;

import app.base.BasePresenter;

import java.util.Objects;

public class ThemedDialogFragment<T extends BasePresenter> extends BaseDialogFragment<T> {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogTheme);
        Window window = dialog.getWindow();
        // requireNonNull turns a missing window into an immediate NullPointerException; the
        // feature must be requested before content is set.
        Objects.requireNonNull(window).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
