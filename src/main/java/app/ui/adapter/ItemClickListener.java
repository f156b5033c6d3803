package app.ui.adapter;

import android.view.View;

/**
 * Passes a tap on the row's audio button to the owning adapter's audio listener with the row's
 * current adapter position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TourStopAdapter.TourStopViewHolder holder;

    @Override
    public final void onClick(View view) {
        TourStopAdapter.TourStopViewHolder viewHolder = holder;
        // This can be -1 (NO_POSITION) while the row is being removed, since no check is made.
        viewHolder.getAdapter().getAudioListener().invoke(viewHolder.getAdapterPosition());
    }

    public ItemClickListener(TourStopAdapter.TourStopViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }
}
