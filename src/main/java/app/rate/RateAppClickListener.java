/*
 * Handles taps on the rate-app dialog's buttons. The action code given at construction picks the
 * handler, and the handler acts on the RateAppDialog passed as target. Each handler reads the
 * dialog's public dialog and rating fields and calls its static dismissDialog and
 * suppressRatePopup helpers. The positive button keeps a two-step state in its view tag. A rating
 * of 3 or more ends in an in-app review request. A lower rating first turns the dialog into a
 * feedback prompt, and a second tap sends feedback if the network is up.
 */
package app.rate;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.util.FeedbackUtils;
import com.evvitra.guide.view.TypefaceTextView;

import app.ui.dialog.MessageDialog;
import app.base.BaseActivity2;
import app.util.AppUtils;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RateAppClickListener implements View.OnClickListener {
    // 0: negative button, 1: leave review, 2: positive button
    public final int action;
    /**
     * Typed as Object but cast to RateAppDialog in every branch, so any other object makes a click
     * throw ClassCastException.
     */
    public final Object target;

    public RateAppClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    public final void onClick(View view) {
        // The value skipFeedback starts at 1, meaning "do not send". It drops to
        // 0 only when the network is available.
        int skipFeedback = 1;
        switch (this.action) {
            case 0:
                // Dismiss only: the shown count in Prefs is left untouched and no review is
                // requested.
                RateAppDialog.dismissDialog((RateAppDialog) this.target);
                return;
            case 1:
                RateAppDialog.dismissDialog((RateAppDialog) this.target);
                // Sets the shown count to 2 and asks the host activity for an in-app review. The
                // positive button reaches the same end for ratings of 3 or more.
                RateAppDialog.suppressRatePopup((RateAppDialog) this.target);
                return;
            case 2:
                RateAppDialog rateAppDialog = (RateAppDialog) this.target;
                Dialog dialog = rateAppDialog.dialog;
                Intrinsics.checkNotNull(dialog);
                TextView textView = (TypefaceTextView) dialog.findViewById(R.id.tvRatingText);
                Intrinsics.checkNotNullExpressionValue(textView, "mDialog!!.tvRatingText");
                // 4 is View.INVISIBLE, which hides the rating text but keeps its space in the
                // layout.
                textView.setVisibility(4);
                // rating holds whole stars from the rating bar listener and stays 0 if the bar was
                // never moved, so an untouched bar takes the low-rating path. For example, 3.5
                // stars is stored as 3 and ends here with a review request.
                if (rateAppDialog.rating >= 3) {
                    RateAppDialog.dismissDialog((RateAppDialog) this.target);
                    RateAppDialog.suppressRatePopup((RateAppDialog) this.target);
                    return;
                }
                Dialog dialog2 = rateAppDialog.dialog;
                Intrinsics.checkNotNull(dialog2);
                TextView textView2 = (TypefaceTextView) dialog2.findViewById(R.id.tvPositive);
                Intrinsics.checkNotNullExpressionValue(textView2, "mDialog!!.tvPositive");
                // The tag of tvPositive holds the step. With "0", this tap swaps the dialog into
                // feedback mode and moves the tag to "1". With any tag other than "0" or "1", the
                // tap only hides the rating text.
                if (Intrinsics.areEqual(textView2.getTag(), "0")) {
                    Dialog dialog3 = ((RateAppDialog) this.target).dialog;
                    Intrinsics.checkNotNull(dialog3);
                    View findViewById = dialog3.findViewById(R.id.viewDivider);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "mDialog!!.viewDivider");
                    // 8 is View.GONE, so the divider, label and rating bar give up their space and
                    // the rating section collapses.
                    findViewById.setVisibility(8);
                    Dialog dialog4 = ((RateAppDialog) this.target).dialog;
                    Intrinsics.checkNotNull(dialog4);
                    TextView textView3 = (TypefaceTextView) dialog4.findViewById(R.id.tvRateLabel);
                    Intrinsics.checkNotNullExpressionValue(textView3, "mDialog!!.tvRateLabel");
                    textView3.setVisibility(8);
                    Dialog dialog5 = ((RateAppDialog) this.target).dialog;
                    Intrinsics.checkNotNull(dialog5);
                    AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) dialog5.findViewById(R.id.ratingBar);
                    Intrinsics.checkNotNullExpressionValue(appCompatRatingBar, "mDialog!!.ratingBar");
                    appCompatRatingBar.setVisibility(8);
                    Dialog dialog6 = ((RateAppDialog) this.target).dialog;
                    Intrinsics.checkNotNull(dialog6);
                    TextView textView4 = (TypefaceTextView) dialog6.findViewById(R.id.tvBriefText);
                    Intrinsics.checkNotNullExpressionValue(textView4, "mDialog!!.tvBriefText");
                    textView4.setText(((RateAppDialog) this.target).getString(R.string.sorry_for_bad_experience));
                    Dialog dialog7 = ((RateAppDialog) this.target).dialog;
                    Intrinsics.checkNotNull(dialog7);
                    TextView textView5 = (TypefaceTextView) dialog7.findViewById(R.id.tvPositive);
                    Intrinsics.checkNotNullExpressionValue(textView5, "mDialog!!.tvPositive");
                    textView5.setText(((RateAppDialog) this.target).getString(R.string.feedback));
                    Dialog dialog8 = ((RateAppDialog) this.target).dialog;
                    Intrinsics.checkNotNull(dialog8);
                    TextView textView6 = (TypefaceTextView) dialog8.findViewById(R.id.tvPositive);
                    Intrinsics.checkNotNullExpressionValue(textView6, "mDialog!!.tvPositive");
                    // Setting the tag last means the next tap on the same button reaches the
                    // send-feedback branch below.
                    textView6.setTag("1");
                    return;
                }
                Dialog dialog9 = ((RateAppDialog) this.target).dialog;
                Intrinsics.checkNotNull(dialog9);
                TextView textView7 = (TypefaceTextView) dialog9.findViewById(R.id.tvPositive);
                Intrinsics.checkNotNullExpressionValue(textView7, "mDialog!!.tvPositive");
                if (Intrinsics.areEqual(textView7.getTag(), "1")) {
                    RateAppDialog.dismissDialog((RateAppDialog) this.target);
                    RateAppClickListener rateAppClickListener = this;
                    Object targetDialog = rateAppClickListener.target;
                    // Throws NullPointerException if the target is null, before the network is
                    // checked.
                    Objects.requireNonNull((RateAppDialog) targetDialog);
                    if (AppUtils.isNetworkAvailable()) {
                        skipFeedback = 0;
                    } else {
                        MessageDialog messageDialog = new MessageDialog();
                        messageDialog.message = ((RateAppDialog) targetDialog).getString(R.string.networkRequired);
                        // The dialog has already been dismissed, so the message is shown on the
                        // host activity instead. The cast requires that activity to be a
                        // BaseActivity2.
                        messageDialog.showSafely((BaseActivity2) ((RateAppDialog) rateAppClickListener.target).getActivity());
                    }
                    if (skipFeedback == 0) {
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached to an activity.
                        FeedbackUtils.sendFeedback(((RateAppDialog) this.target).requireActivity());
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any action code other than 0, 1 or 2 throws a NullPointerException on the first
                // click.
                throw null;
        }
    }
}
