/*
 * Dialog button handler that dismisses the dialog and then asks its LearnMoreActivity to close
 * with a success result.
 */
package app.core.main.ui.tour.learnmore;

import android.content.DialogInterface;

import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;

/**
 * OK on the "bundle already purchased" message: closes the bundle screen with a success result, as after a purchase.
 */
public final class AlreadyPurchasedOkListener implements DialogInterface.OnClickListener {
    public final LearnMoreActivity activity;

    public AlreadyPurchasedOkListener(LearnMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismiss comes first, so the dialog is gone before the activity starts closing.
        dialogInterface.dismiss();
        activity.closeWithSuccess();
    }
}
