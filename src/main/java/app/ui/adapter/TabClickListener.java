package app.ui.adapter;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    public final HighlightCategoryAdapter.HighlightCategoryViewHolder holder;

    @Override
    public final void onClick(View v) {
        // Marks this tab selected even if it already was.
        holder.updateSelection(true);

        // Acts only when the tapped position differs from the current selection, so repeat taps do
        // not fire onItemSelected.
        if (holder.adapter.selectedIndex != holder.getAdapterPosition()) {
            // Redraws the row of the old selectedIndex before it changes.
            holder.adapter.notifyItemChanged(holder.adapter.selectedIndex);

            holder.adapter.onItemClick.invoke(holder.getAdapterPosition());
            // Updated after the callback, so onItemClick still sees the old selectedIndex.
            holder.adapter.selectedIndex = holder.getAdapterPosition();
        }
    }

    public TabClickListener(HighlightCategoryAdapter.HighlightCategoryViewHolder holder) {
        super();
        this.holder = holder;
    }
}
