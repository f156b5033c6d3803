package app.activity.tourmap;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.evvitra.guide.activity.tourmenu.TourMapActivity;
import com.evvitra.guide.app.App;

/**
 * Image load listener for a map marker image that is not stored locally.
 *
 * A loaded bitmap is put into the image cache, and the location marker is
 * then added to the map.
 */
public class MarkerImageLoadListener implements ImageLoader.ImageListener {

    public final TourMapActivity activity;
    public final String markerUrl;
    public final GoogleMap marker;

    public MarkerImageLoadListener(
            TourMapActivity activity,
            String markerUrl,
            GoogleMap marker
    ) {
        this.activity = activity;
        this.markerUrl = markerUrl;
        this.marker = marker;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // An image not in the loader's cache first comes back at once with no bitmap; the marker
        // is added when the image has loaded, or with its fallback icon when the load fails.
        if (bitmap != null) {
            App.cacheBitmap(markerUrl, bitmap);
            activity.addLocationMarker(marker);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.addLocationMarker(marker);
    }
}
