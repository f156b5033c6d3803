/*
 * Click listener that only dismisses the DirectionPickerDialog passed at construction, whichever
 * view was clicked.
 */
package app.tour.stops.click;

import android.view.View;

public final class StopClickListener implements View.OnClickListener {
    public final DirectionPickerDialog dialog;

    public StopClickListener(DirectionPickerDialog directionPickerDialog) {
        this.dialog = directionPickerDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
