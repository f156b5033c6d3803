/*
 * One shared, stateless button handler that posts a new TourEvent to EventBus whichever dialog
 * button is pressed.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.analytics.EventBus;
import app.analytics.event2.TourEvent;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public static final ConfirmClickListener INSTANCE = new ConfirmClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EventBus.postEvent(new TourEvent());
    }
}
