/*
 * Non-cancelable dialog shown after a successful redeem; its description and the surrounding
 * scroll area are hidden once the user is logged in. Setup follows the same order as the redeem
 * dialog. The layout is inflated and bound in onCreateDialog, onActivityCreated triggers
 * onViewReady through the presenter's view, and onStart widens the window to full width with
 * wrapped height. The Next tap is reported through OnNextListener by the binding class.
 */
package com.evvitra.guide.ui.tour.tourredeem.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;

import app.ui.dialog.BaseDialogFragment;
import app.base.BasePresenter;
import app.loader.presenter.DirectionPresenter;
import app.loader.view.DirectionView;

import java.util.Objects;

public class TourRedeemSuccessDialog extends BaseDialogFragment implements DirectionView {

    @BindView(R.id.descriptionTv) public TextView txt_description;
    @BindView(R.id.scrollview) public ScrollView scrollview;
    public OnNextListener listener;
    /**
     * Preferences object taken when the dialog object is constructed; onViewReady asks it for the
     * login state.
     */
    public final Prefs prefs = Prefs.getPrefs();

    /**
     * Instantiates a new Tour redeem success dialog.
     */
    public TourRedeemSuccessDialog() {
        //Empty constructor required for DialogFragment
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_redeem_success, null);
        dialog.setContentView(view);
        setCancelable(false);

        ButterKnife.bind(this, dialog.getWindow().getDecorView());

        return dialog;
    }

    @Override public Object createPresenter() {
        return new DirectionPresenter();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((DirectionPresenter) presenter).view.onViewReady();
    }

    @Override public void onStart() {
        super.onStart();
        Objects.requireNonNull(getDialog().getWindow())
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public BasePresenter providePresenter() {
        return new DirectionPresenter();
    }


    /**
     * Called when the user taps Next.
     */
    public interface OnNextListener {
        /**
         * On next clicked.
         *
         * @param dialog the dialog
         */
        void onNextClicked(TourRedeemSuccessDialog dialog);
    }

    @Override public void onViewReady() {
        // Logged-in users see neither the scroll view nor the description, while others see both;
        // the state is read once, during view setup.
        final int visibility = prefs.isLogged() ? View.GONE : View.VISIBLE;
        scrollview.setVisibility(visibility);
        txt_description.setVisibility(visibility);
    }
}
