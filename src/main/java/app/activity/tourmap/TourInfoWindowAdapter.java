package app.activity.tourmap;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.evvitra.guide.activity.tourmenu.TourMapActivity;
import com.evvitra.guide.maui.R;

/**
 * Info window adapter for the tour map.
 *
 * Fills the layout_info_window layout with the marker's title and tints its
 * icon with the black_info_window colour.
 */
public class TourInfoWindowAdapter implements d.j.b.c.k.b.a {

    public final TourMapActivity activity;

    public TourInfoWindowAdapter(TourMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public View b(d.j.b.c.k.h.b mapMarkerWrapper) {
        View infoView = LayoutInflater.from(activity).inflate(
                R.layout.layout_info_window, null);
        TextView titleView = infoView.findViewById(R.id.itemTitle);
        ImageView imageView = infoView.findViewById(R.id.imageView5);
        // setTint changes the drawable itself, which may be shared with other views that use the
        // same resource.
        imageView.getDrawable().setTint(u.i.d.a.b(activity, R.color.black_info_window));
        String title;
        try {
            // The title is read across a remote call, and a RemoteException is rethrown unchecked
            // because this callback cannot declare it.
            title = mapMarkerWrapper.a.getTitle();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        titleView.setText(title);
        return infoView;
    }

    @Override
    public View a(d.j.b.c.k.h.b mapMarkerWrapper) {
        // Returning null here lets the map draw its own frame around the content from b.
        return null;
    }
}
