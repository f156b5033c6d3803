package com.evvitra.guide.activity.tourmenu;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.activity.tourmap.BackClickListener;
import app.activity.tourmap.TourMapMarkerLoader;
import app.activity.tourmap.TourMapReadyCallback;
import app.tour.base.BaseActivity;
import app.util.AppUtils;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourLocationInterface;

import java.util.Objects;

public class TourMapActivity extends BaseActivity {

    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    /**
     * TourLocationInterface details passed in via an extra in the initial intent. This is needed to initialize
     * the map with a specific location.
     *
     * @see #getIntent()
     */
    public TourLocationInterface tourLocation;

    @Override
    public void setupToolbarListener() {
        Toolbar toolbar = this.toolbar;
        BackClickListener listener = new BackClickListener(this);
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /*
     * ============================================
     * Activity methods
     * ============================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_map);
        ButterKnife.bind(this, getWindow().getDecorView());

        initToolbar();
        // The close icon is tinted white and set as the toolbar's navigation icon, replacing the
        // default back arrow.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_close_black);
        drawable.setTint(ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(drawable);
        updateAudioBar();
        // The extra may be absent, so tourLocation can stay null; the title is set only when
        // present, but addLocationMarker reads it without a check.
        tourLocation = (TourLocationInterface) getIntent().getSerializableExtra("com.evvitra.guide.extra.tour.details");
        if (tourLocation != null) {
            setTitle(tourLocation.getTitle());
        }

        // The map fragment must exist in activity_tour_map; the cast and the getMapAsync call both
        // fail if the id is missing or names another fragment type.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.evvitra.guide.maui.R.id.mapFragment);
        mapFragment.getMapAsync(new TourMapMarkerLoader(this));
    }

    /**
     * Once the user grants permission to view their location, tell Google maps to display their
     * location with the blue circle. Manually update the user's location as they move in real
     * time.
     */
    @Override
    public void onLocationPermissionGranted() {
        startLocationUpdates();
        // A second map callback is registered here, so the map-ready work can run again once
        // permission arrives after the first load.
        mapFragment.getMapAsync(new TourMapReadyCallback(this));
    }

    /*
     * ============================================
     * Public methods
     * ============================================
     */

    /**
     * Places a marker for the tour location on the map and zooms to it.
     *
     * @param gmap The map used for zooming.
     */
    public final void addLocationMarker(GoogleMap gmap) {
        View customMarkerView = LayoutInflater.from(this).inflate(R.layout.view_highlight_marker, null);
        LatLng latLng = tourLocation.getLocation().getLatLng();
        ImageView imgView = customMarkerView.findViewById(R.id.ivHighlightMarker);
        // loadBitmap is called twice, once to test and once to use; when it returns null, a
        // fallback icon on a blue circle with 6 px padding is used.
        if (App.loadBitmap(tourLocation.mapMarker()) != null) {
            imgView.setImageBitmap(App.loadBitmap(tourLocation.mapMarker()));
        } else {
            imgView.setBackgroundResource(R.drawable.circular_blue_1);
            imgView.setPadding(6, 6, 6, 6);
            imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2131231015));
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(tourLocation.getTitle());
        // The inflated layout is rendered to a bitmap so the custom view can serve as the marker
        // icon.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.viewToBitmap(customMarkerView)));
        googleMap.addMarker(markerOptions);
        // Zoom level 14 is applied to the map passed in, while the marker is added to the
        // googleMap field; both must refer to the same map.
        AppUtils.zoomToLocation(gmap, latLng, 14f);

    }

    public static final int INITIAL_INDEX = 0;

    /**
     * Shows the location on the map for the user, if they have enabled location data.
     */
    public final void enableMyLocation(GoogleMap gmap) {
        // Either fine or coarse location permission is enough to turn on the my-location layer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Access to the location has been granted to the app.
            gmap.setMyLocationEnabled(true);
            View locationButton = mapFragment.getView();
            // The fragment's view exists only after it has been created; this throws if it is
            // null.
            Objects.requireNonNull(locationButton);
            // The built-in location button is found by view ids inside the map view and hidden, so
            // that the layout's own imgMyLocation button is used instead.
            locationButton = ((View) locationButton.findViewById(
                    Integer.parseInt("1")).getParent())
                    .findViewById(Integer.parseInt("2"));
            locationButton.setVisibility(View.GONE);
        }
    }

}
