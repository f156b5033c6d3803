package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for Mapbox's MapView (mapbox-android-sdk 9.2.0), which renders through native
 * OpenGL code that can't run here. It is an empty view with the lifecycle calls; getMapAsync hands
 * its callback (on the main thread, after the call) the MapboxMap stand-in, which draws nothing.
 * Compiled over the library's class of the same name.
 */
public class MapView extends FrameLayout {

    private MapboxMap mapboxMap;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapboxMap == null) mapboxMap = new MapboxMap(this);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }
}
