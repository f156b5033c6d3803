package unnamed;

import android.view.View;

import com.evvitra.guide.model.LocationListItem;
import com.evvitra.guide.model.TourLocation;

import app.core.common.adapter.MvpView;

/**
 * Kind 0 reports an action click. Kind 1 selects the row under the holder and reports it as a
 * location. Either way the listener is optional.
 */
public final class LocationItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LocationItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        MvpView.LocationListener listener;
        switch(this.kind) {
        case 0:
            listener = ((MvpView.LocationViewHolder)this.target).mvpView.locationListener;
            if (listener != null) {
                listener.onActionClicked();
            }
            break;
        case 1:
            // A position of -1 is treated as no current position, and then the click is ignored.
            int position = ((MvpView.LocationViewHolder)this.target).e();
            if (position != -1) {
                MvpView.LocationViewHolder holder = (MvpView.LocationViewHolder)this.target;
                // The selection is updated before the listener is told, so the listener sees the
                // new state. getAdapterPosition() is read again here rather than reusing position.
                holder.mvpView.updateSelection(true, holder.getAdapterPosition());
                LocationListItem item = (LocationListItem)((MvpView.LocationViewHolder)this.target).mvpView.getItem(position);
                listener = ((MvpView.LocationViewHolder)this.target).mvpView.locationListener;
                if (listener != null) {
                    // The item is cast to TourLocation, so every row at this position must be one.
                    listener.onLocationSelected((TourLocation)item, position);
                }
            }
            break;
        default:
            throw null;
        }

    }
}
