/*
 * Shows a rate-app dialog fragment whose texts and visible buttons depend on a source string
 * passed in its arguments. onCreateDialog inflates the layout and keeps the Dialog in a field.
 * onActivityCreated then reaches setupContent through the presenter's view, and setupContent fills
 * in texts for the chosen source and wires the buttons and the rating bar. The rating bar listener
 * stores whole stars in rating and updates the label and the positive button. RateAppClickListener
 * reads that rating and the dialog field back, and Prefs holds the popup shown count and the
 * app-open count.
 */
package app.rate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.TypefaceTextView;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.base.PresenterDialogFragment;
import app.menu.presenter.MenuPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class RateAppDialog extends PresenterDialogFragment implements RateAppView {
    /**
     * Set in onCreateDialog and read by setupContent, the rating listener and
     * RateAppClickListener. Every lookup asserts it is non-null, so none of those paths may run
     * before onCreateDialog.
     */
    public Dialog dialog;
    /**
     * Copied from the arguments in setupContent. Only "rate_on_tour_complete" and
     * "rate_on_app_opens" change the layout.
     */
    public String rateSource = "";
    /**
     * Whole stars from the rating bar, truncated toward zero. It is 0 until the user changes the
     * bar.
     */
    public int rating;

    /**
     * Uses the fragment's own getDialog rather than the dialog field. It dismisses only when a
     * dialog exists and is showing, so a second call does nothing.
     */
    public static final void dismissDialog(RateAppDialog rateAppDialog) {
        if (rateAppDialog.getDialog() != null) {
            Dialog dialog = rateAppDialog.getDialog();
            Intrinsics.checkNotNull(dialog);
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
            if (dialog.isShowing()) {
                Dialog dialog2 = rateAppDialog.getDialog();
                Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
            }
        }
    }

    /**
     * Writes a shown-count of 2 and then asks the hosting activity for an in-app review. If the
     * host is not a BaseActivity2, the count is still written but no review is requested.
     */
    public static final void suppressRatePopup(RateAppDialog rateAppDialog) {
        Prefs prefs = Prefs.getPrefs();
        Intrinsics.checkNotNullExpressionValue(prefs, "Prefs.getPrefs()");
        prefs.setRatePopupShownCount(2);
        FragmentActivity activity = rateAppDialog.getActivity();
        // A null activity also fails the instanceof test, so for a detached fragment the count is
        // written and no review is requested.
        if (!(activity instanceof BaseActivity2)) {
            activity = null;
        }
        BaseActivity2 baseActivity = (BaseActivity2) activity;
        if (baseActivity != null) {
            baseActivity.requestInAppReview();
        }
    }

    @Override
    public Object createPresenter() {
        return new MenuPresenter();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A null presenter fails the check, and a presenter view that is not a RateAppView fails
        // the cast. DialogFragment creates its dialog before onActivityCreated, so the dialog
        // field is already set when setupContent reads it.
        MenuPresenter menuPresenter = (MenuPresenter) this.presenter;
        Intrinsics.checkNotNull(menuPresenter);
        RateAppView rateAppView = (RateAppView) menuPresenter.view;
        rateAppView.setupContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width
            // and is as tall as its content. A null window throws at the check above.
            window.setLayout(-1, -2);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new MenuPresenter();
    }

    @Override
    public void setupContent() {
        Bundle arguments = getArguments();
        // A fragment shown without arguments fails here. A missing key yields the empty default,
        // which equals neither source name below.
        Intrinsics.checkNotNull(arguments);
        String sourceExtra = arguments.getString("com.evvitra.guide.rate.app.extra", "");
        Intrinsics.checkNotNullExpressionValue(sourceExtra, "arguments!!.getString(Bu…meter.EXTRA_RATE_APP, \"\")");
        this.rateSource = sourceExtra;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNull(dialog);
        TextView textView = (TypefaceTextView) dialog.findViewById(R.id.tvRateAppTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "mDialog!!.tvRateAppTitle");
        // The generic title is set first. The tour-complete branch replaces it and the app-opens
        // branch keeps it.
        textView.setText(getString(R.string.rate_shaka_guide_oahu, getString(R.string.application_name)));
        String source = this.rateSource;
        // The hash comparison only narrows the choice, and each branch still checks equals. A
        // source is handled only when it is exactly one of the two names, and any other value
        // leaves the inflated layout unchanged apart from the title.
        int hashCode = source.hashCode();
        if (hashCode != 530262634) {
            if (hashCode == 1784298079 && source.equals("rate_on_tour_complete")) {
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNull(dialog2);
                View findViewById = dialog2.findViewById(R.id.viewDivider);
                Intrinsics.checkNotNullExpressionValue(findViewById, "mDialog!!.viewDivider");
                // Both source branches hide the divider, rating label, rating bar and positive
                // button with GONE (8) and show tvLeaveReview with VISIBLE (0). This leaves a
                // leave-review button and a later button.
                findViewById.setVisibility(8);
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNull(dialog3);
                TextView textView2 = (TypefaceTextView) dialog3.findViewById(R.id.tvRateLabel);
                Intrinsics.checkNotNullExpressionValue(textView2, "mDialog!!.tvRateLabel");
                textView2.setVisibility(8);
                Dialog dialog4 = this.dialog;
                Intrinsics.checkNotNull(dialog4);
                AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) dialog4.findViewById(R.id.ratingBar);
                Intrinsics.checkNotNullExpressionValue(appCompatRatingBar, "mDialog!!.ratingBar");
                appCompatRatingBar.setVisibility(8);
                Dialog dialog5 = this.dialog;
                Intrinsics.checkNotNull(dialog5);
                TextView textView3 = (TypefaceTextView) dialog5.findViewById(R.id.tvPositive);
                Intrinsics.checkNotNullExpressionValue(textView3, "mDialog!!.tvPositive");
                textView3.setVisibility(8);
                Dialog dialog6 = this.dialog;
                Intrinsics.checkNotNull(dialog6);
                TextView textView4 = (TypefaceTextView) dialog6.findViewById(R.id.tvLeaveReview);
                Intrinsics.checkNotNullExpressionValue(textView4, "mDialog!!.tvLeaveReview");
                textView4.setVisibility(0);
                Dialog dialog7 = this.dialog;
                Intrinsics.checkNotNull(dialog7);
                TextView textView5 = (TypefaceTextView) dialog7.findViewById(R.id.tvLeaveReview);
                Intrinsics.checkNotNullExpressionValue(textView5, "mDialog!!.tvLeaveReview");
                // This is the same tvLeaveReview button as in the app-opens branch with a
                // different label. Its click handler, action 1, is the same in both cases.
                textView5.setText(getString(R.string.menu_rate_app));
                Dialog dialog8 = this.dialog;
                Intrinsics.checkNotNull(dialog8);
                TextView textView6 = (TypefaceTextView) dialog8.findViewById(R.id.tvBriefText);
                Intrinsics.checkNotNullExpressionValue(textView6, "mDialog!!.tvBriefText");
                textView6.setText(getString(R.string.if_you_enjoy_the_tour));
                Dialog dialog9 = this.dialog;
                Intrinsics.checkNotNull(dialog9);
                TextView textView7 = (TypefaceTextView) dialog9.findViewById(R.id.tvNegative);
                Intrinsics.checkNotNullExpressionValue(textView7, "mDialog!!.tvNegative");
                textView7.setText(getString(R.string.button_later));
                Dialog dialog10 = this.dialog;
                Intrinsics.checkNotNull(dialog10);
                TextView textView8 = (TypefaceTextView) dialog10.findViewById(R.id.tvRateAppTitle);
                Intrinsics.checkNotNullExpressionValue(textView8, "mDialog!!.tvRateAppTitle");
                // Overrides the generic title set above.
                textView8.setText(getString(R.string.did_you_enjoy_the_tour));
            }
        } else if (source.equals("rate_on_app_opens")) {
            // The shown count goes up when the content is set up, not when a button is tapped, so
            // a dialog closed with the later button still counts. The app-open count is reset to 0
            // at the same time.
            Prefs.getPrefs().increaseRatePopupShownCount();
            Prefs prefs = Prefs.getPrefs();
            Intrinsics.checkNotNullExpressionValue(prefs, "Prefs.getPrefs()");
            prefs.setAppOpenCount(0);
            Dialog dialog11 = this.dialog;
            Intrinsics.checkNotNull(dialog11);
            View findViewById2 = dialog11.findViewById(R.id.viewDivider);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "mDialog!!.viewDivider");
            findViewById2.setVisibility(8);
            Dialog dialog12 = this.dialog;
            Intrinsics.checkNotNull(dialog12);
            TextView textView9 = (TypefaceTextView) dialog12.findViewById(R.id.tvRateLabel);
            Intrinsics.checkNotNullExpressionValue(textView9, "mDialog!!.tvRateLabel");
            textView9.setVisibility(8);
            Dialog dialog13 = this.dialog;
            Intrinsics.checkNotNull(dialog13);
            AppCompatRatingBar appCompatRatingBar2 = (AppCompatRatingBar) dialog13.findViewById(R.id.ratingBar);
            Intrinsics.checkNotNullExpressionValue(appCompatRatingBar2, "mDialog!!.ratingBar");
            appCompatRatingBar2.setVisibility(8);
            Dialog dialog14 = this.dialog;
            Intrinsics.checkNotNull(dialog14);
            TextView textView10 = (TypefaceTextView) dialog14.findViewById(R.id.tvPositive);
            Intrinsics.checkNotNullExpressionValue(textView10, "mDialog!!.tvPositive");
            textView10.setVisibility(8);
            Dialog dialog15 = this.dialog;
            Intrinsics.checkNotNull(dialog15);
            TextView textView11 = (TypefaceTextView) dialog15.findViewById(R.id.tvLeaveReview);
            Intrinsics.checkNotNullExpressionValue(textView11, "mDialog!!.tvLeaveReview");
            textView11.setVisibility(0);
            Dialog dialog16 = this.dialog;
            Intrinsics.checkNotNull(dialog16);
            TextView textView12 = (TypefaceTextView) dialog16.findViewById(R.id.tvLeaveReview);
            Intrinsics.checkNotNullExpressionValue(textView12, "mDialog!!.tvLeaveReview");
            textView12.setText(getString(R.string.leave_review));
            Dialog dialog17 = this.dialog;
            Intrinsics.checkNotNull(dialog17);
            TextView textView13 = (TypefaceTextView) dialog17.findViewById(R.id.tvBriefText);
            Intrinsics.checkNotNullExpressionValue(textView13, "mDialog!!.tvBriefText");
            textView13.setText(getString(R.string.lets_know_your_experience));
            Dialog dialog18 = this.dialog;
            Intrinsics.checkNotNull(dialog18);
            TextView textView14 = (TypefaceTextView) dialog18.findViewById(R.id.tvNegative);
            Intrinsics.checkNotNullExpressionValue(textView14, "mDialog!!.tvNegative");
            textView14.setText(getString(R.string.button_later));
        }
        Dialog dialog19 = this.dialog;
        Intrinsics.checkNotNull(dialog19);
        ((TypefaceTextView) dialog19.findViewById(R.id.tvNegative)).setOnClickListener(new RateAppClickListener(0, this));
        Dialog dialog20 = this.dialog;
        Intrinsics.checkNotNull(dialog20);
        ((TypefaceTextView) dialog20.findViewById(R.id.tvLeaveReview)).setOnClickListener(new RateAppClickListener(1, this));
        Dialog dialog21 = this.dialog;
        Intrinsics.checkNotNull(dialog21);
        ((TypefaceTextView) dialog21.findViewById(R.id.tvPositive)).setOnClickListener(new RateAppClickListener(2, this));
        Dialog dialog22 = this.dialog;
        Intrinsics.checkNotNull(dialog22);
        AppCompatRatingBar appCompatRatingBar3 = (AppCompatRatingBar) dialog22.findViewById(R.id.ratingBar);
        Intrinsics.checkNotNullExpressionValue(appCompatRatingBar3, "mDialog!!.ratingBar");
        // Also attached when the bar is GONE, in which case the user cannot move it and rating
        // stays 0.
        appCompatRatingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                RateAppDialog rateAppDialog = RateAppDialog.this;
                // The cast truncates, so 4.5 stars is stored as 4. This value drives the label
                // below and the threshold of 3 in the positive-button handler.
                rateAppDialog.rating = (int) rating;
                Dialog dialog = rateAppDialog.dialog;
                Intrinsics.checkNotNull(dialog);
                TextView textView = (TypefaceTextView) dialog.findViewById(R.id.tvRatingText);
                Intrinsics.checkNotNullExpressionValue(textView, "mDialog!!.tvRatingText");
                textView.setVisibility(0);
                Dialog dialog2 = RateAppDialog.this.dialog;
                Intrinsics.checkNotNull(dialog2);
                TextView textView2 = (TypefaceTextView) dialog2.findViewById(R.id.tvRatingText);
                Intrinsics.checkNotNullExpressionValue(textView2, "mDialog!!.tvRatingText");
                RateAppDialog rateAppDialog2 = RateAppDialog.this;
                // out_of_5 is formatted with the whole-star count, so a rating of 4 fills in 4.
                textView2.setText(rateAppDialog2.getString(R.string.out_of_5, Integer.valueOf(rateAppDialog2.rating)));
                Dialog dialog3 = RateAppDialog.this.dialog;
                Intrinsics.checkNotNull(dialog3);
                TextView textView3 = (TypefaceTextView) dialog3.findViewById(R.id.tvPositive);
                Intrinsics.checkNotNullExpressionValue(textView3, "mDialog!!.tvPositive");
                // Every change first enables the positive button and colors it with action_bar.
                // Only the fallback branch below undoes that.
                textView3.setClickable(true);
                Dialog dialog4 = RateAppDialog.this.dialog;
                Intrinsics.checkNotNull(dialog4);
                ((TypefaceTextView) dialog4.findViewById(R.id.tvPositive)).setTextColor(ContextCompat.getColor(RateAppDialog.this.requireActivity(), R.color.action_bar));
                RateAppDialog rateAppDialog3 = RateAppDialog.this;
                int i = rateAppDialog3.rating;
                // Values 1 to 5 pick a word for tvRateLabel and keep the positive button enabled.
                // Any other value, such as 0, restores the tap-to-rate prompt, disables and grays
                // the positive button and hides the rating text again.
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    Dialog dialog5 = rateAppDialog3.dialog;
                                    Intrinsics.checkNotNull(dialog5);
                                    TextView textView4 = (TypefaceTextView) dialog5.findViewById(R.id.tvRateLabel);
                                    Intrinsics.checkNotNullExpressionValue(textView4, "mDialog!!.tvRateLabel");
                                    textView4.setText(RateAppDialog.this.getString(R.string.tap_to_rate));
                                    Dialog dialog6 = RateAppDialog.this.dialog;
                                    Intrinsics.checkNotNull(dialog6);
                                    TextView textView5 = (TypefaceTextView) dialog6.findViewById(R.id.tvPositive);
                                    Intrinsics.checkNotNullExpressionValue(textView5, "mDialog!!.tvPositive");
                                    textView5.setClickable(false);
                                    Dialog dialog7 = RateAppDialog.this.dialog;
                                    Intrinsics.checkNotNull(dialog7);
                                    ((TypefaceTextView) dialog7.findViewById(R.id.tvPositive)).setTextColor(ContextCompat.getColor(RateAppDialog.this.requireActivity(), R.color.gray7));
                                    Dialog dialog8 = RateAppDialog.this.dialog;
                                    Intrinsics.checkNotNull(dialog8);
                                    TextView textView6 = (TypefaceTextView) dialog8.findViewById(R.id.tvRatingText);
                                    Intrinsics.checkNotNullExpressionValue(textView6, "mDialog!!.tvRatingText");
                                    // INVISIBLE hides the rating text but keeps its space, so the
                                    // dialog does not change height.
                                    textView6.setVisibility(4);
                                    return;
                                }
                                Dialog dialog9 = rateAppDialog3.dialog;
                                Intrinsics.checkNotNull(dialog9);
                                TextView textView7 = (TypefaceTextView) dialog9.findViewById(R.id.tvRateLabel);
                                Intrinsics.checkNotNullExpressionValue(textView7, "mDialog!!.tvRateLabel");
                                textView7.setText(RateAppDialog.this.getString(R.string.awesome));
                                return;
                            }
                            Dialog dialog10 = rateAppDialog3.dialog;
                            Intrinsics.checkNotNull(dialog10);
                            TextView textView8 = (TypefaceTextView) dialog10.findViewById(R.id.tvRateLabel);
                            Intrinsics.checkNotNullExpressionValue(textView8, "mDialog!!.tvRateLabel");
                            textView8.setText(RateAppDialog.this.getString(R.string.fun));
                            return;
                        }
                        Dialog dialog11 = rateAppDialog3.dialog;
                        Intrinsics.checkNotNull(dialog11);
                        TextView textView9 = (TypefaceTextView) dialog11.findViewById(R.id.tvRateLabel);
                        Intrinsics.checkNotNullExpressionValue(textView9, "mDialog!!.tvRateLabel");
                        textView9.setText(RateAppDialog.this.getString(R.string.amusing));
                        return;
                    }
                    Dialog dialog12 = rateAppDialog3.dialog;
                    Intrinsics.checkNotNull(dialog12);
                    TextView textView10 = (TypefaceTextView) dialog12.findViewById(R.id.tvRateLabel);
                    Intrinsics.checkNotNullExpressionValue(textView10, "mDialog!!.tvRateLabel");
                    textView10.setText(RateAppDialog.this.getString(R.string.boring));
                    return;
                }
                Dialog dialog13 = rateAppDialog3.dialog;
                Intrinsics.checkNotNull(dialog13);
                TextView textView11 = (TypefaceTextView) dialog13.findViewById(R.id.tvRateLabel);
                Intrinsics.checkNotNullExpressionValue(textView11, "mDialog!!.tvRateLabel");
                textView11.setText(RateAppDialog.this.getString(R.string.bad));
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The base dialog is created and stored first, so setupContent and the listeners can find
        // views through this field later.
        this.dialog = super.onCreateDialog(bundle);
        View inflate = View.inflate(getContext(), R.layout.dialod_rate_app, null);
        Dialog dialog2 = this.dialog;
        Intrinsics.checkNotNull(dialog2);
        // The inflated layout becomes the Dialog's content, which is what lets findViewById on the
        // dialog reach the named views.
        dialog2.setContentView(inflate);
        Dialog dialog3 = this.dialog;
        Intrinsics.checkNotNull(dialog3);
        return dialog3;
    }
}
