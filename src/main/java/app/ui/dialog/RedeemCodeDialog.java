/*
 * Dialog fragment in which the user enters a redeem code. onViewCreated reads a boolean argument
 * and shows the error text at once when it is true, then wires the redeem button and close image
 * to RedeemClickListener types 0 and 1. The host must supply arguments, since requireArguments
 * throws without them, and set listener to receive the code. The window is full width, untitled
 * and not cancelable.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.TypefaceTextView;

import java.util.HashMap;

public final class RedeemCodeDialog extends androidx.fragment.app.DialogFragment {
    public HashMap viewCache;
    /**
     * Receives the trimmed, non-empty code when the user presses redeem.
     */
    public RedeemCodeListener listener;
    /**
     * Copied from the arguments in onViewCreated; true makes the error text visible from the
     * start.
     */
    public boolean invalidCode;
    public interface RedeemCodeListener {
        void onRedeemCode(String code);
    }

    public RedeemCodeDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Cleared with the view so a recreated view never receives references to destroyed views.
        if (hashMap != null) {
            hashMap.clear();
        }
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
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
            // content.
            window.setLayout(-1, -2);
            Dialog dialog2 = getDialog();
            dialog2.setCancelable(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Window window = onCreateDialog.getWindow();
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
        window.requestFeature(1);
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_redeem_code, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getBoolean returns false when the key is absent, so only an explicit true shows the
        // error at start.
        this.invalidCode = requireArguments().getBoolean("com.evvitra.guide.message.extra.invalid.code");
        if (this.invalidCode) {
            TextView textView = (TypefaceTextView) findCachedView(R.id.tvErrorMsg);
            textView.setVisibility(View.VISIBLE);
        }
        ((TypefaceTextView) findCachedView(R.id.tvRedeemButton)).setOnClickListener(
                new RedeemClickListener(0, this));

        ((AppCompatImageView) findCachedView(R.id.ivClose)).setOnClickListener(
                new RedeemClickListener(1, this));
    }
    /**
     * Returns the cached view for the id or finds and caches it; returns null while there is no
     * view, and a null result counts as a miss on the next call.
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
}
