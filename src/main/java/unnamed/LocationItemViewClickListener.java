/*
 * Handles clicks for a search row. The SearchHolder in target supplies its owning adapter and its
 * itemView, and the kind fixed at construction decides which action runs.
 */
package unnamed;

import android.view.View;

import app.ui.adapter.TourLocationAdapter;

/**
 * Kinds 0 and 1 turn the search mode of this row's view on or off. Kind 2 reports a search
 * request to the optional tour item listener.
 */
public final class LocationItemViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LocationItemViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch(this.kind) {
        // The adapter receives the holder's whole itemView rather than the clicked view, whichever
        // view this listener is attached to. Case 1 does the same with false.
        case 0:
            TourLocationAdapter adapter = ((TourLocationAdapter.SearchHolder)this.target).getOwner();
            View itemView = ((TourLocationAdapter.SearchHolder)this.target).itemView;
            adapter.toggleSearchMode(true, itemView);
            break;
        case 1:
            TourLocationAdapter parentAdapter = ((TourLocationAdapter.SearchHolder)this.target).getOwner();
            View rowView = ((TourLocationAdapter.SearchHolder)this.target).itemView;
            parentAdapter.toggleSearchMode(false, rowView);
            break;
        // The owner's listener is read at click time, so a listener set after this object was
        // built is still reached. With none set, the click does nothing.
        case 2:
            TourLocationAdapter.TourItemListener listener = ((TourLocationAdapter.SearchHolder)this.target).getOwner().getTourItemListener();
            if (listener != null) {
                listener.onSearchRequested();
            }
            break;
        default:
            throw null;
        }

    }
}
