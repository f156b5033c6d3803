package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' SupportMapFragment (play-services-maps 17.0.0), whose map needs
 * Google Play services, which aren't here (the real fragment only shows "Get Google Play
 * services" and never answers getMapAsync). Compiled over the library's class of the same name.
 * Its view is an empty map area holding the map's own controls (view id 1, and the my-location
 * button, id 2); getMapAsync hands its callback (on the main thread, once the view exists) the
 * GoogleMap stand-in, which draws nothing.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        FrameLayout controls = new FrameLayout(inflater.getContext());
        controls.setId(1);
        ImageView myLocation = new ImageView(inflater.getContext());
        myLocation.setId(2);
        myLocation.setOnClickListener(v -> map().clickMyLocationButton());
        view.addView(controls);
        view.addView(myLocation);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waiting) post(callback);
        waiting.clear();
    }

    /**
     * This has no main-thread check, unlike the real getMapAsync, which throws
     * IllegalStateException when called off the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) waiting.add(callback);
        else post(callback);
    }

    private void post(OnMapReadyCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (getView() != null) callback.onMapReady(map());
        });
    }

    private GoogleMap map() {
        if (map == null) map = new GoogleMap(this);
        return map;
    }
}
