package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' GoogleMap (play-services-maps 17.0.0), whose real class works
 * through Play services' map renderer, which isn't here. Compiled over the library's class of the
 * same name, with the members the app calls: markers and route lines are kept, the camera moves at
 * once to where an update takes it, a marker's info window (the adapter's window, else its
 * contents) is added to the map's view while shown, and a tap on a marker goes through
 * performMarkerClick. Nothing is drawn.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private Marker shownMarker;
    private View shownWindow;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return new Projection(cameraPosition, fragment.requireView(), padding);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    /** As moveCamera: there is no animation without the renderer. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /**
     * Only a flag here, while the real map throws SecurityException without location permission
     * and draws the my-location layer.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line (closing an open info window). */
    public final void clear() {
        if (shownMarker != null) hideInfoWindow(shownMarker);
        markers.clear();
        polylines.clear();
    }

    /**
     * Not a member of the public GoogleMap.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    void clickMyLocationButton() {
        if (myLocationButtonClickListener != null) myLocationButtonClickListener.onMyLocationButtonClick();
    }

    /**
     * What a tap on a marker does (the real map finds the marker under the finger through the
     * renderer): the click listener's, and where it doesn't take the click, the camera moves to the
     * marker and its info window opens.
     */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** For the Marker stand-in: opens the marker's info window alone; a view that already has a parent is not moved. */
    public void showInfoWindow(Marker marker) {
        if (shownMarker != null) hideInfoWindow(shownMarker);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        ViewGroup view = (ViewGroup) fragment.getView();
        // The live view is added over the map, while the real map draws the window as an image of
        // the view. With no adapter, or null from both methods, no window shows here, though the
        // real map then shows its default title and snippet window.
        if (window != null && window.getParent() == null && view != null) view.addView(window);
        shownMarker = marker;
        shownWindow = window;
    }

    private void hideInfoWindow(Marker marker) {
        if (marker != shownMarker) return;
        if (shownWindow != null && shownWindow.getParent() == fragment.getView()) ((ViewGroup) fragment.getView()).removeView(shownWindow);
        shownMarker = null;
        shownWindow = null;
    }

    /** For the Marker stand-in. */
    public boolean isInfoWindowShown(Marker marker) {
        return marker == shownMarker;
    }
}
