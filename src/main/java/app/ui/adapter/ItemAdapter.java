/*
 * Base RecyclerView adapter that keeps two lists of Orderable entries: items for what is shown,
 * and allItems as the full set a filter can restore from. It routes row clicks from its
 * ItemViewHolder to an optional OnItemClickListener, passing the clicked item.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper class for {@link RecyclerView.Adapter}, supporting {@link ItemViewHolder}
 */
public abstract class ItemAdapter<T extends Orderable, V extends ItemAdapter.ItemViewHolder> extends RecyclerView.Adapter<V> {

    public List<T> items;

    public List<T> allItems;

    public String unknownName = "Unknown";

    public OnItemClickListener listener;

    public ItemAdapter(List<T> _items) {
        // Sorts the caller's list in place with OrderComparator before copying it, so items and
        // allItems start as separate lists in the same order.
        Collections.sort(_items, OrderComparator.INSTANCE);
        items = new ArrayList<>();
        items.addAll(_items);
        allItems = new ArrayList<>();
        allItems.addAll(_items);
    }

    public void updateItems(List<T> _items) {
        items.clear();
        allItems.clear();
        // The new list is also sorted in place before it replaces the shown items.
        Collections.sort(_items, OrderComparator.INSTANCE);
        items.addAll(_items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    public void removeItem(int pos) {
        items.remove(pos);
        // Notifies only the removed position so RecyclerView can animate it; pos must be a valid
        // index or remove throws.
        notifyItemRemoved(pos);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * Defines a general purpose {@link RecyclerView.ViewHolder}
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final Orderable listItem) {
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Skips clicks whose position getAdapterPosition() is -1, so getItem is never called with -1.
                if (-1 != getAdapterPosition()) {
                    listener.onItemClick(getItem(getAdapterPosition()));
                }
            }
        }
    }
}
