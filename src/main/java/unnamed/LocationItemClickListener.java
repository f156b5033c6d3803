package unnamed;

import android.view.View;

import com.evvitra.guide.model.LocationListItem;
import com.evvitra.guide.model.TourLocation;

import app.ui.adapter.TourLocationAdapter;

/**
 * Kind 0 (the lock) tells the adapter's callback. Kind 1 (play) marks the row under the holder as
 * playing and reports it to the tour item listener. Either way the listener is optional.
 */
public final class LocationItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LocationItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        TourLocationAdapter.TourItemListener listener;
        switch(this.kind) {
        case 0:
            TourLocationAdapter.Callback callback = ((TourLocationAdapter.LocationHolder)this.target).getOwner().getCallback();
            if (callback != null) {
                callback.onDismissed();
            }
            break;
        case 1:
            // A position of -1 is treated as no current position, and then the click is ignored.
            int position = ((TourLocationAdapter.LocationHolder)this.target).getAdapterPosition();
            if (position != -1) {
                TourLocationAdapter.LocationHolder holder = (TourLocationAdapter.LocationHolder)this.target;
                // The selection is updated before the listener is told, so the listener sees the
                // new state. getAdapterPosition() is read again here rather than reusing position.
                holder.getOwner().setItemPlaying(true, holder.getAdapterPosition());
                LocationListItem item = holder.getOwner().getItem(position);
                listener = holder.getOwner().getTourItemListener();
                if (listener != null) {
                    // The item is cast to TourLocation, so every row at this position must be one.
                    listener.onLocationPlay((TourLocation)item, position);
                }
            }
            break;
        default:
            throw null;
        }

    }
}
