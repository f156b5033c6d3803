/*
 * Item click handler for the direction picker: the clicked item is cast to TourDirection, passed
 * to the dialog's listener when one is set, and the dialog is then dismissed.
 */
package app.tour.stops.click;

import com.evvitra.guide.model.TourDirection;

import app.ui.adapter.ItemAdapter;

public final class ResultCallback<T> implements ItemAdapter.OnItemClickListener {
    public final DirectionPickerDialog dialog;

    public ResultCallback(DirectionPickerDialog directionPickerDialog) {
        this.dialog = directionPickerDialog;
    }

    @Override // app.ui.adapter.ItemAdapter.OnItemClickListener
    public void onItemClick(Object item) {
        TourDirection it = (TourDirection) item;
        DirectionPickerDialog.DirectionListener directionListener = this.dialog.getListener();
        // A null listener only skips the forwarding; the dialog is dismissed either way.
        if (directionListener != null) {
            directionListener.onDirectionSelected(it);
        }
        this.dialog.dismiss();
    }
}
