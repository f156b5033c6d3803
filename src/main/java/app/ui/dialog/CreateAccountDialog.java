/*
 * Full-width, non-cancelable dialog fragment with a close image and two text buttons, which
 * onViewCreated wires to CreateAccountClickListener types 0, 1 and 2. The host must set
 * createAccountListener and signInListener before a button is pressed, because the listener reads
 * the activity from them. Views are found through findCachedView, whose map onDestroyView clears
 * so a recreated view never gets references to old views.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.TypefaceTextView;

import java.util.HashMap;

public final class CreateAccountDialog extends androidx.fragment.app.DialogFragment {
    public HashMap viewCache;

    /**
     * Lazily creates the map, then returns the cached view for the id or finds it in the root view
     * and caches it; returns null while there is no view. A null result is stored but read as a
     * miss, so it is looked up again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public ActivityCallbacks createAccountListener;
    public ActivityCallbacks signInListener;

    public CreateAccountDialog() {
    }

    @Override
    public int getTheme() {
        return R.style.CustomDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the screen width and
            // fits its content height.
            window.setLayout(-1, -2);
            Dialog dialog2 = getDialog();
            // Set once the dialog exists, so neither back presses nor outside touches close it;
            // only the buttons do.
            dialog2.setCancelable(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Window window = onCreateDialog.getWindow();
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before content is set, hence here
        // and not in onStart.
        window.requestFeature(1);
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not applied; onStart
        // sizes the window instead.
        return inflater.inflate(R.layout.dialog_create_account, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatImageView)
                findCachedView(R.id.ivClose)).setOnClickListener(
                new CreateAccountClickListener(0, this));

        ((TypefaceTextView) findCachedView(R.id.tvCreateAccount)).setOnClickListener(
                new CreateAccountClickListener(1, this));

        ((TypefaceTextView) findCachedView(R.id.tvSignIn)).setOnClickListener(
                new CreateAccountClickListener(2, this));
    }

    /**
     * Empty marker type; CreateAccountClickListener casts the values stored here to
     * ActivityCallbackImpl.
     */
    public interface ActivityCallbacks {

    }
}
