/*
 * Shows a non-cancelable dialog with three help choices for one tour. onCreateDialog inflates the
 * layout and binds the clicks, and onActivityCreated reads tourId from the arguments. Each click
 * either opens the tour tutorial and closes the host screen, or hides this dialog behind a
 * MessageDialog.
 */
package com.evvitra.guide.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.base.BaseActivity2;
import app.ui.dialog.MessageDialog;
import app.shared.common.dialogs.OptionThreeBackAction;
import app.shared.common.dialogs.OptionThreeConfirmAction;
import app.shared.common.dialogs.OptionTwoBackAction;
import app.shared.common.dialogs.OptionTwoConfirmAction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourtutorial.views.TourTutorialActivity;

import java.util.Objects;

public class NavigationHelpDialog extends DialogFragment {
    public static final int NO_TOUR_ID = 0;

    public int tourId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before setContentView, because Android rejects window feature
        // requests once content has been added.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_navigation_help, null));
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // These are applied in onStart, once the window exists; a non-cancelable dialog
            // ignores the back key, so the back key does not close it.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A bundle lacking this key yields 0, the same value as NO_TOUR_ID, and that 0 is what the
        // tutorial then receives.
        tourId = getArguments().getInt("com.evvitra.guide.extra.tour.id");
    }

    @OnClick(R.id.tv_nav_option1)
    void firstOptionClick() {
        Context context = getActivity();
        Intent intent = new Intent(context, TourTutorialActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        intent.putExtra("com.evvitra.guide.fragment.tour.tutorial.need.to.show.start.point.extra", true);
        context.startActivity(intent);
        // The tutorial is launched first, then this dialog is dismissed and the host is finished,
        // which leaves the tutorial as the visible screen rather than the host.
        dismiss();
        Activity currentActivity = getActivity();
        Objects.requireNonNull(currentActivity).finish();
    }

    /**
     * Hides rather than dismisses this dialog, so it stays attached for the back listener, which
     * is handed this instance; the confirm listener is a shared INSTANCE without it.
     */
    @OnClick(R.id.tv_nav_option2)
    void secondOptionClick() {
        // The dialog is only assumed to be non-null here, unlike the check in onStart.
        getDialog().hide();
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitle(R.string.navigation_option2_title);
        messageDialog.messageResId = R.string.navigation_option2_message;
        messageDialog.positiveButtonResId = R.string.button_confirm;
        messageDialog.negativeButtonResId = R.string.button_back;
        messageDialog.positiveListener = OptionTwoConfirmAction.INSTANCE;
        messageDialog.negativeListener = new OptionTwoBackAction(NavigationHelpDialog.this);
        // The host activity must be a BaseActivity2, or this cast throws ClassCastException.
        messageDialog.showSafely((BaseActivity2) getActivity());
    }

    /**
     * Same flow as option two, except that both listeners receive this dialog.
     */
    @OnClick(R.id.tv_nav_option3)
    void thirdOptionClick() {
        getDialog().hide();
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitle(R.string.navigation_option3_title);
        messageDialog.messageResId = R.string.navigation_option3_message;
        messageDialog.positiveButtonResId = R.string.button_got_it;
        messageDialog.negativeButtonResId = R.string.button_back;
        messageDialog.positiveListener = new OptionThreeConfirmAction(NavigationHelpDialog.this);
        messageDialog.negativeListener = new OptionThreeBackAction(NavigationHelpDialog.this);
        messageDialog.showSafely((BaseActivity2) getActivity());
    }
}
