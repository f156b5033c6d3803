package com.mapbox.mapboxsdk.maps;

import android.view.View;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Mapbox's MapboxMap (mapbox-android-sdk 9.2.0), whose real class drives the native
 * renderer that can't run here. Compiled over the library's class of the same name, with the
 * members the app calls: markers and route lines are kept, the camera keeps its position within
 * the zoom limits, a selected marker's info window view (from the info window adapter) is added to
 * the MapView, and a tap on a marker goes through performMarkerClick. Nothing is drawn and no
 * style ever finishes loading (that needs the renderer), so style callbacks are kept, not called.
 */
public final class MapboxMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Map<Marker, View> openInfoWindows = new LinkedHashMap<>();
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleCallbacks = new ArrayList<>();
    private final int[] padding = new int[4];
    private long nextId;
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationComponent locationComponent;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(null, null, mapView.getResources().getDisplayMetrics().density, mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once (there is no animation without the renderer), keeping the zoom limits. */
    public final void animateCamera(CameraUpdate update) {
        CameraPosition next = update.getCameraPosition(this);
        if (next != null) {
            double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
            cameraPosition = new CameraPosition.Builder(next).zoom(zoom).build();
        }
    }

    /** As animateCamera(update): the camera is where it ends at once. */
    public final void animateCamera(CameraUpdate update, int durationMs) {
        animateCamera(update);
    }

    /**
     * Nothing reads these values, so the camera's centre never shifts, unlike the real map, where
     * padding moves the visible centre.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /**
     * Listeners are kept but never called here, while the real map calls them as the user drags
     * the map.
     */
    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public Style getStyle() {
        return null;
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        if (callback != null) styleCallbacks.add(callback);
    }

    public LocationComponent getLocationComponent() {
        if (locationComponent == null) locationComponent = new LocationComponent(this, null, new ArrayList<>());
        return locationComponent;
    }

    public Marker addMarker(BaseMarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        marker.setId(nextId++);
        marker.setMapboxMap(this);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        Polyline polyline = polylineOptions.getPolyline();
        polyline.setId(nextId++);
        polyline.setMapboxMap(this);
        polylines.add(polyline);
        return polyline;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every marker and line (closing open info windows). */
    public void clear() {
        deselectMarkers();
        markers.clear();
        polylines.clear();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    /** Selects the marker alone and opens its info window: the adapter's view, added to the MapView. */
    public void selectMarker(Marker marker) {
        if (marker == null || openInfoWindows.containsKey(marker)) return;
        // Other open windows always close here, even where the real map would keep them open
        // because concurrent info windows are allowed.
        deselectMarkers();
        // With no adapter, or one that returns null, the marker still counts as selected but no
        // view appears. The real map shows its default bubble in that case.
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window != null) mapView.addView(window);
        openInfoWindows.put(marker, window);
    }

    private void deselectMarker(Marker marker) {
        if (!openInfoWindows.containsKey(marker)) return;
        View window = openInfoWindows.remove(marker);
        if (window != null) mapView.removeView(window);
    }

    public void deselectMarkers() {
        for (Marker marker : new ArrayList<>(openInfoWindows.keySet())) deselectMarker(marker);
    }

    /**
     * What a tap on a marker does (the real map finds the marker under the finger through the
     * renderer): a selected marker is deselected, another one is selected.
     */
    public void performMarkerClick(Marker marker) {
        if (openInfoWindows.containsKey(marker)) deselectMarker(marker);
        else selectMarker(marker);
    }
}
