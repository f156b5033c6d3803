package app.activity.tourmap;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evvitra.guide.activity.tourmenu.TourMapActivity;
import com.evvitra.guide.maui.R;

/**
 * Info window adapter for the tour map.
 *
 * Fills the layout_info_window layout with the marker's title and tints its
 * icon with the black_info_window colour.
 */
public class TourInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public final TourMapActivity activity;

    public TourInfoWindowAdapter(TourMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoContents(Marker mapMarkerWrapper) {
        View infoView = LayoutInflater.from(activity).inflate(
                R.layout.layout_info_window, null);
        TextView titleView = infoView.findViewById(R.id.itemTitle);
        ImageView imageView = infoView.findViewById(R.id.imageView5);
        // setTint changes the drawable itself, which may be shared with other views that use the
        // same resource.
        imageView.getDrawable().setTint(ContextCompat.getColor(activity, R.color.black_info_window));
        String title = mapMarkerWrapper.getTitle();
        titleView.setText(title);
        return infoView;
    }

    @Override
    public View getInfoWindow(Marker mapMarkerWrapper) {
        // Returning null here lets the map draw its own frame around the content from getInfoContents.
        return null;
    }
}
