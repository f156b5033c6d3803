package app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.TypefaceTextView;

import java.util.HashMap;

public final class UpdateAppDialog extends androidx.fragment.app.DialogFragment {
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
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
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the width and wraps
            // its content height.
            window.setLayout(-1, -2);
            Dialog dialog2 = getDialog();
            dialog2.setCancelable(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Window window = onCreateDialog.getWindow();
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before the content view is set.
        window.requestFeature(1);
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update_app, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The cache lookup is written out here for a single id: a hit is reused, otherwise the
        // view is found in the root view and stored; with no root view updateButton stays null.
        View updateButton = (View) viewCache.get(R.id.tvUpdateButton);
        if (updateButton == null) {
            View rootView = getView();
            if (rootView == null) {
                updateButton = null;
            } else {
                updateButton = rootView.findViewById(R.id.tvUpdateButton);
                viewCache.put(R.id.tvUpdateButton, updateButton);
            }
        }
        ((TypefaceTextView) updateButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View it) {
                Context context = UpdateAppDialog.this.getContext();
                String packageName = context.getPackageName();
                try {
                    UpdateAppDialog.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    UpdateAppDialog.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                // Dismissed after either link has been started.
                UpdateAppDialog.this.dismiss();
            }
        });
    }
}
