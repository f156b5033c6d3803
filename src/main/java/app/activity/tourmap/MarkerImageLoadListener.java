package app.activity.tourmap;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.evvitra.guide.activity.tourmenu.TourMapActivity;
import com.evvitra.guide.app.App;

import d.e.d.l.h;

/**
 * Image load listener for a map marker image that is not stored locally.
 *
 * A loaded bitmap is put into the image cache, and the location marker is
 * then added to the map.
 */
public class MarkerImageLoadListener implements h.e {

    public final TourMapActivity activity;
    public final String markerUrl;
    public final d.j.b.c.k.b marker;

    public MarkerImageLoadListener(
            TourMapActivity activity,
            String markerUrl,
            d.j.b.c.k.b marker
    ) {
        this.activity = activity;
        this.markerUrl = markerUrl;
        this.marker = marker;
    }

    @Override
    public void a(h.d_2 response, boolean isImmediate) {
        Bitmap bitmap = response.a;
        // A null bitmap is not cached, but the marker is still added so the map always gets one.
        if (bitmap != null) {
            App.cacheBitmap(markerUrl, bitmap);
        }
        activity.addLocationMarker(marker);
    }

    @Override
    public void b(VolleyError volleyError) {
    }
}
