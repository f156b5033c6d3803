package app.activity.tourmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.evvitra.guide.activity.tourmenu.TourMapActivity;
import com.evvitra.guide.app.App;

import app.sync.SyncManager;

/**
 * Map-ready callback for the tour map.
 *
 * Stores the map on the activity, installs the marker click listener and
 * info window adapter, and adds the tour's map marker. The marker bitmap is
 * taken from the in-memory cache, then from the local media file, and is
 * otherwise loaded from its URL. Finally it enables the location layer or
 * asks for the location permission.
 */
public final class TourMapMarkerLoader implements OnMapReadyCallback {

    public final TourMapActivity activity;

    public TourMapMarkerLoader(TourMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMapWrapper) {
        // The map is stored first because addLocationMarker and later code may read it from the
        // activity.
        activity.googleMap = googleMapWrapper;

        googleMapWrapper.setOnMarkerClickListener(MarkerClickListener.INSTANCE);
        googleMapWrapper.setInfoWindowAdapter(new TourInfoWindowAdapter(activity));

        // The order is the memory cache, then the local media file, then a network load through
        // the image loader.
        Bitmap bitmap = App.loadBitmap(activity.tourLocation.mapMarker());
        String marker = activity.tourLocation.mapMarker();

        if (bitmap == null) {
            String existingPath = SyncManager.existingMediaPath(
                    activity.tourLocation.mapMarker());
            Bitmap existingBmp =
                    BitmapFactory.decodeFile(existingPath);
            // A file bitmap is cached only when the marker key is not empty, so an empty key never
            // goes into the cache.
            if (!TextUtils.isEmpty(activity.tourLocation.mapMarker()) && existingBmp != null) {
                App.cacheBitmap(
                        activity.tourLocation.mapMarker(), existingBmp);
                activity.addLocationMarker(googleMapWrapper);
            } else if (existingBmp == null) {
                ImageLoader imageLoader = App.instance.imageLoader;
                imageLoader.get(
                        marker,
                        new MarkerImageLoadListener(activity, marker, googleMapWrapper));
            }
        } else {
            activity.addLocationMarker(googleMapWrapper);
        }

        // The permission dialog is shown only when neither location permission passes the
        // shouldShowRequestPermissionRationale check.
        if (activity.hasLocationPermission()) {
            activity.enableMyLocation(googleMapWrapper);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION")
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            activity.requestLocationPermission();
        } else {
            activity.showLocationPermissionDialog();
        }
    }
}
