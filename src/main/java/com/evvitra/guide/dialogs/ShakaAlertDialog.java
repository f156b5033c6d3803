/*
 * Shows a title and a message taken from the fragment arguments, with a close button.
 * onCreateDialog inflates the layout and binds the views, and onActivityCreated then fills them.
 */
package com.evvitra.guide.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitra.guide.maui.R;


public class ShakaAlertDialog extends BaseDialogFragment {
    public String message;
    public String title;
    /**
     * ButterKnife.bind sets these in onCreateDialog, which runs before onActivityCreated uses
     * them.
     */
    @BindView(R.id.title) public TextView textTitle;
    @BindView(R.id.message) public TextView textMessage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_shaka_alert, null));
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the fields keep whatever was assigned directly to the public title and
        // message, and a null value leaves the layout's own text in place.
        if (getArguments() != null) {
            message = getArguments().getString("com.evvitra.guide.message.extra");
            title = getArguments().getString("com.evvitra.guide.screen.title.extra");
        }
        if (title != null) {
            textTitle.setText(title);
        }
        if (message != null) {
            textMessage.setText(message);
        }
    }

    @OnClick(R.id.buttonClose)
    void buttonCloseClick() {
        dismiss();
    }
}
