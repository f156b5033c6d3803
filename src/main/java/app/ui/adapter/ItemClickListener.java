package app.ui.adapter;

import android.view.View;

/**
 * Passes a row tap on to the owning adapter's callback with the row's current adapter position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TourStopGroupAdapter.TourStopGroupViewHolder holder;

    @Override
    public final void onClick(View view) {
        TourStopGroupAdapter.TourStopGroupViewHolder viewHolder = holder;
        // This can be -1 (NO_POSITION) while the row is being removed, since no check is made.
        viewHolder.owner.callback.onItemClick(viewHolder.getAdapterPosition());
    }

    public ItemClickListener(TourStopGroupAdapter.TourStopGroupViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }
}
