/*
 * Dialog button handler whose click only dismisses the dialog, leaving the activity and its state
 * untouched; which button was pressed is not looked at.
 */
package app.core.main.ui.tour.learnmore;

import android.content.DialogInterface;

import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;

/**
 * Cancel on the "bundle already purchased" message: closes the message and leaves the bundle screen open.
 */
public final class AlreadyPurchasedCancelListener implements DialogInterface.OnClickListener {
    public final LearnMoreActivity activity;

    public AlreadyPurchasedCancelListener(LearnMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
